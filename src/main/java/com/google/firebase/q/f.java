package com.google.firebase.q;

import java.util.Objects;

/**
 * A library name and its version; equal when both match.
 */
public final class f {
  private final String a;
  private final String b;

  private f(String name, String version) {
    this.a = name;
    this.b = version;
  }

  public static f a(String name, String version) {
    return new f(name, version);
  }

  public String b() {
    return a;
  }

  public String c() {
    return b;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof f && a.equals(((f) o).a) && b.equals(((f) o).b);
  }

  @Override
  public int hashCode() {
    return Objects.hash(a, b);
  }
}
