// Stand-in for Firebase Realtime Database's value listener.
package com.google.firebase.database;

public interface q {
  /** The node's data arrived. */
  void b(a_2 snapshot);

  /** The read failed. */
  void a(b_2 error);
}
