// Stand-in for Firebase's component: the type it provides, whether it adds to that type's set, and
// the factory a container calls to create the value. Dependencies are declared only, not checked.
package com.google.firebase.components;

public final class d_2<T> {
  private final Class<T> a;
  private final boolean b;
  private final h c;

  private d_2(Class<T> type, boolean set, h factory) {
    this.a = type;
    this.b = set;
    this.c = factory;
  }

  public static <T> b_2<T> a(Class<T> type) {
    return new b_2<>(type, false);
  }

  public static <T> b_2<T> h(Class<T> type) {
    return new b_2<>(type, true);
  }

  public static <T> d_2<T> g(T value, Class<T> type) {
    return new d_2<>(type, true, container -> value);
  }

  public Class<T> getType() {
    return a;
  }

  public boolean isSet() {
    return b;
  }

  public h getFactory() {
    return c;
  }

  public static class b_2<T> {
    private final Class<T> a;
    private final boolean b;
    private h c;

    private b_2(Class<T> type, boolean set) {
      this.a = type;
      this.b = set;
    }

    public b_2<T> b(q dependency) {
      return this;
    }

    public b_2<T> f(h factory) {
      this.c = factory;
      return this;
    }

    public d_2<T> d() {
      return new d_2<>(a, b, c);
    }
  }
}
