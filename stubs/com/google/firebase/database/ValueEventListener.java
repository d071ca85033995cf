// Stand-in for Firebase Realtime Database's value listener.
package com.google.firebase.database;

public interface ValueEventListener {
  /** The node's data arrived. */
  void onDataChange(DataSnapshot snapshot);

  /** The read failed. */
  void onCancelled(DatabaseError error);
}
