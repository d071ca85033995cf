// Stand-in for Firebase Realtime Database: reads nodes from the server at the system property
// firebase.database.url (e.g. http://localhost:8081/db) through the REST form <url>/<path>.json.
// Keeps the value listeners of each path, so any reference to a path can remove them.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseDatabase {
  private static FirebaseDatabase a;
  final String b = System.getProperty("firebase.database.url");
  private final Map<String, List<q>> c = new HashMap<>();

  public static synchronized FirebaseDatabase getInstance() {
    if (a == null) {
      a = new FirebaseDatabase();
    }
    return a;
  }

  public DatabaseReference e(String path) {
    return new DatabaseReference(this, path);
  }

  synchronized List<q> a(String path) {
    return c.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>());
  }
}
