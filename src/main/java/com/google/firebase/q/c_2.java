package com.google.firebase.q;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Collects and serves core SDK version information.
 */
public class c_2 implements i {
  private final String a;
  private final d_2 b;

  /**
   * The library string is built once here; registrar versions are read again on every call to
   * getUserAgent().
   */
  c_2(Set<f> libraryVersions, d_2 versionRegistrar) {
    this.a = d(libraryVersions);
    this.b = versionRegistrar;
  }

  public static Component<i> component() {
    Component.Builder builder = Component.builder(i.class);
    builder.add(Dependency.setOf(f.class));
    builder.factory(b_2.getInstance());
    return builder.build();
  }

  static i access$000(ComponentContainer container) {
    return new c_2(container.setOf(f.class), d_2.getInstance());
  }

  /**
   * Creates a version string from {@code dependency} {@link f} objects.
   *
   * @param libraryVersions A set of {@link f} objects.
   * @return A version string. e.g. "lib-a/1.0.0 lib-b/1.0.0".
   */
  private static String d(Set<f> libraryVersions) {
    // Entries are joined as name/version with single spaces and no trailing space, in the set's
    // iteration order; an empty set gives an empty string.
    final StringBuilder versionString = new StringBuilder();

    Iterator<f> libraryVersionIterator = libraryVersions.iterator();
    while (libraryVersionIterator.hasNext()) {
      f libraryVersion = libraryVersionIterator.next();

      versionString.append(libraryVersion.getLibraryName());
      versionString.append('/');
      versionString.append(libraryVersion.getVersion());

      if (libraryVersionIterator.hasNext()) {
        versionString.append(' ');
      }
    }

    return versionString.toString();
  }

  @Override
  public String getUserAgent() {
    // Skips the separator when the registrar is empty, so no space is added after the library
    // string.
    if (b.getRegisteredVersions().isEmpty()) {
      return a;
    }

    return a + ' ' + d(b.getRegisteredVersions());
  }
}
