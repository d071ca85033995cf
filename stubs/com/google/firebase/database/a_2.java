// Stand-in for Firebase Realtime Database's data snapshot: the node's value, JSON objects as maps.
package com.google.firebase.database;

public class a_2 {
  private final Object a;

  public a_2(Object value) {
    this.a = value;
  }

  /** The value, or null when the node is absent. */
  public Object c() {
    return a;
  }

  @SuppressWarnings("unchecked")
  public <T> T d(i<T> type) {
    return (T) a;
  }
}
