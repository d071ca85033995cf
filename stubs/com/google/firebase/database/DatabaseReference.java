// Stand-in for Firebase Realtime Database's node reference: each added value listener gets one
// read of the node (GET <url>/<path>.json on a background thread), delivered on the main looper
// unless removed meanwhile. A null path gives a snapshot with a null value.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class DatabaseReference {
  private final FirebaseDatabase database;
  private final String path;

  DatabaseReference(FirebaseDatabase db, String path) {
    this.database = db;
    this.path = path;
  }

  public void addValueEventListener(ValueEventListener listener) {
    database.listeners(path).add(listener);
    new Thread(() -> {
      Runnable r;
      try {
        // One read only; the real listener is called again on every later change.
        DataSnapshot snapshot = new DataSnapshot(path == null ? null : read());
        r = () -> listener.onDataChange(snapshot);
      } catch (Exception e) {
        r = () -> listener.onCancelled(new DatabaseError(e.toString()));
      }
      Runnable deliver = r;
      new Handler(Looper.getMainLooper()).post(() -> {
        if (database.listeners(path).contains(listener)) {
          deliver.run();
        }
      });
    }).start();
  }

  public void removeEventListener(ValueEventListener listener) {
    database.listeners(path).remove(listener);
  }

  private Object read() throws Exception {
    try (InputStream in = new URL(database.url + "/" + path + ".json").openStream()) {
      return value(new JSONTokener(new String(in.readAllBytes(), StandardCharsets.UTF_8)).nextValue());
    }
  }

  private static Object value(Object json) {
    if (json == JSONObject.NULL) {
      return null;
    }
    if (!(json instanceof JSONObject)) {
      return json;
    }
    JSONObject o = (JSONObject) json;
    Map<String, Object> map = new LinkedHashMap<>();
    for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
      String key = keys.next();
      map.put(key, value(o.opt(key)));
    }
    return map;
  }
}
