// Stand-in for Firebase Realtime Database's data snapshot: the node's value, JSON objects as maps.
package com.google.firebase.database;

public class DataSnapshot {
  private final Object value;

  public DataSnapshot(Object value) {
    this.value = value;
  }

  /** The value, or null when the node is absent. */
  public Object getValue() {
    return value;
  }

  @SuppressWarnings("unchecked")
  public <T> T getValue(GenericTypeIndicator<T> type) {
    // Casts only; the real one converts.
    return (T) value;
  }
}
