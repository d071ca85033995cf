// Stand-in for Firebase's lazy provider: asks its delegate once, on the first get().
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public class Lazy<T> implements Provider<T> {
  private Provider<T> delegate;
  private T value;

  public Lazy(Provider<T> delegate) {
    this.delegate = delegate;
  }

  @Override
  public synchronized T get() {
    if (delegate != null) {
      value = delegate.get();
      delegate = null;
    }
    return value;
  }
}
