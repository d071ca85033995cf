// Stand-in for Firebase's provider interface (com.google.firebase.inject).
package com.google.firebase.o;

public interface b_2<T> {
  T get();
}
