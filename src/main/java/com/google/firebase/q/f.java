/*
 * Holds an unchangeable library name and version pair with value equality, so duplicate pairs
 * collapse into one entry in sets such as the registrar's.
 */
package com.google.firebase.q;

import java.util.Objects;

/**
 * A library name and its version; equal when both match.
 */
public final class f {
  private final String libraryName;
  private final String version;

  private f(String name, String version) {
    this.libraryName = name;
    this.version = version;
  }

  public static f create(String name, String version) {
    return new f(name, version);
  }

  public String getLibraryName() {
    return libraryName;
  }

  public String getVersion() {
    return version;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof f && libraryName.equals(((f) o).libraryName)
        && version.equals(((f) o).version);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal pairs always get equal hash codes.
    return Objects.hash(libraryName, version);
  }
}
