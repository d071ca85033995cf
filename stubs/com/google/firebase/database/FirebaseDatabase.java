// Stand-in for Firebase Realtime Database: reads nodes from the server at the system property
// firebase.database.url (e.g. http://localhost:8081/db) through the REST form <url>/<path>.json.
// Keeps the value listeners of each path, so any reference to a path can remove them.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseDatabase {
  private static FirebaseDatabase instance;
  /**
   * The real class takes its URL from the app's Firebase options, not a system property.
   */
  final String url = System.getProperty("firebase.database.url");
  private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

  public static synchronized FirebaseDatabase getInstance() {
    if (instance == null) {
      instance = new FirebaseDatabase();
    }
    return instance;
  }

  public DatabaseReference getReference(String path) {
    return new DatabaseReference(this, path);
  }

  synchronized List<ValueEventListener> listeners(String path) {
    return listeners.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>());
  }
}
