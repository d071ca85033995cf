// Stand-in for Firebase's provider interface (com.google.firebase.inject).
package com.google.firebase.inject;

public interface Provider<T> {
  T get();
}
