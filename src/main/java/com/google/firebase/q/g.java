/*
 * Component factory that keeps a library name and an extractor; create passes both with the
 * container to h.access$000, which fetches the Context and extracts the version from it.
 */
package com.google.firebase.q;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class g implements ComponentFactory {
  private final String a;
  private final h.a_2 b;

  private g(String libraryName, h.a_2 extractor) {
    this.a = libraryName;
    this.b = extractor;
  }

  public static ComponentFactory forLibrary(String libraryName, h.a_2 extractor) {
    return new g(libraryName, extractor);
  }

  @Override
  public Object create(ComponentContainer container) {
    return h.access$000(a, b, container);
  }
}
