// Stand-in for Firebase Realtime Database's error.
package com.google.firebase.database;

public class b_2 {
  private final String a;

  public b_2(String message) {
    this.a = message;
  }

  public String getMessage() {
    return a;
  }
}
