package com.google.firebase.q;

import android.content.Context;

import com.google.firebase.components.q;

/**
 * Wrapper around components to expose version information.
 */
public class h {
  /**
   * This interface extracts the version info using the provided context.
   */
  public interface a_2<T> {
    String a(T context);
  }

  /**
   * Creates a component containing the {@code version} as the version information of {@code name}.
   *
   * @param name The library name.
   * @param version The version of the library.
   * @return A versioned component.
   */
  public static com.google.firebase.components.d_2<?> a(String name, String version) {
    return com.google.firebase.components.d_2.g(
        f.a(name, version),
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
  public static com.google.firebase.components.d_2<?> b(String name, a_2<Context> extractor) {
    // Context is required because the version is only read from it when the component is created.
    com.google.firebase.components.d_2.b_2 builder = com.google.firebase.components.d_2.h(f.class);
    builder.b(q.i(Context.class));
    builder.f(g.b(name, extractor));
    return builder.d();
  }

  static f access$000(String name, a_2 extractor, com.google.firebase.components.e container) {
    // The extractor runs once per creation, so a version that changes later is not picked up by
    // this instance.
    return f.a(name, extractor.a((Context) container.a(Context.class)));
  }
}
