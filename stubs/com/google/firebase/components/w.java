// Stand-in for Firebase's lazy provider: asks its delegate once, on the first get().
package com.google.firebase.components;

import com.google.firebase.o.b_2;

public class w<T> implements b_2<T> {
  private b_2<T> a;
  private T b;

  public w(b_2<T> delegate) {
    this.a = delegate;
  }

  @Override
  public synchronized T get() {
    if (a != null) {
      b = a.get();
      a = null;
    }
    return b;
  }
}
