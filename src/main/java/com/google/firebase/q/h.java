package com.google.firebase.q;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

/**
 * Wrapper around components to expose version information.
 */
public class h {
  /**
   * This interface extracts the version info using the provided context.
   */
  public interface a_2<T> {
    String extract(T context);
  }

  /**
   * Creates a component containing the {@code version} as the version information of {@code name}.
   *
   * @param name The library name.
   * @param version The version of the library.
   * @return A versioned component.
   */
  public static Component<?> create(String name, String version) {
    return Component.intoSet(
        f.create(name, version),
        f.class);
  }

  /**
   * Creates a component containing a {@link f} using the provided name and a
   * {@link a_2} to provide a version using the Android context.
   *
   * @param name The library name.
   * @param extractor Extracts the version of the library from the context.
   * @return A versioned component.
   */
  public static Component<?> fromContext(String name, a_2<Context> extractor) {
    // Context is required because the version is only read from it when the component is created.
    Component.Builder builder = Component.intoSetBuilder(f.class);
    builder.add(Dependency.required(Context.class));
    builder.factory(g.forLibrary(name, extractor));
    return builder.build();
  }

  static f access$000(String name, a_2 extractor, ComponentContainer container) {
    // The extractor runs once per creation, so a version that changes later is not picked up by
    // this instance.
    return f.create(name, extractor.extract((Context) container.get(Context.class)));
  }
}
