package com.google.firebase.q;

/**
 * Captures a library name and an extractor; every creation reads the version from the container's
 * Context.
 */
final class g implements com.google.firebase.components.h {
  private final String a;
  private final h.a_2 b;

  private g(String libraryName, h.a_2 extractor) {
    this.a = libraryName;
    this.b = extractor;
  }

  public static com.google.firebase.components.h b(String libraryName, h.a_2 extractor) {
    return new g(libraryName, extractor);
  }

  @Override
  public Object a(com.google.firebase.components.e container) {
    return h.access$000(a, b, container);
  }
}
