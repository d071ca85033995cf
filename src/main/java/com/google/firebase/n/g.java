package com.google.firebase.n;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the time of the last heartbeat of each tag, and of the global heartbeat, in the context's
 * preferences. A heartbeat is due when none was recorded or the last one is at least a day old.
 */
class g {
  private final SharedPreferences a;

  private g(Context context) {
    this.a = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
  }

  /**
   * A new store on each call; stores of the same context share one preferences file.
   */
  static g a(Context context) {
    return new g(context);
  }

  synchronized boolean d(String tag, long millis) {
    return b(tag, millis);
  }

  synchronized boolean c(long millis) {
    return b("fire-global", millis);
  }

  private boolean b(String key, long millis) {
    if (a.contains(key) && millis - a.getLong(key, 0) < 86400000L) {
      return false;
    }
    a.edit().putLong(key, millis).apply();
    return true;
  }
}
