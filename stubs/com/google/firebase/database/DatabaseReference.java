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
  private final FirebaseDatabase a;
  private final String b;

  DatabaseReference(FirebaseDatabase db, String path) {
    this.a = db;
    this.b = path;
  }

  public void b(q listener) {
    a.a(b).add(listener);
    new Thread(() -> {
      Runnable r;
      try {
        a_2 snapshot = new a_2(b == null ? null : read());
        r = () -> listener.b(snapshot);
      } catch (Exception e) {
        r = () -> listener.a(new b_2(e.toString()));
      }
      Runnable deliver = r;
      new Handler(Looper.getMainLooper()).post(() -> {
        if (a.a(b).contains(listener)) {
          deliver.run();
        }
      });
    }).start();
  }

  public void e(q listener) {
    a.a(b).remove(listener);
  }

  private Object read() throws Exception {
    try (InputStream in = new URL(a.b + "/" + b + ".json").openStream()) {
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
