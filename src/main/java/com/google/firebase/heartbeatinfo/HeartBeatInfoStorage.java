/*
 * Answers whether a heartbeat is due and, when it is, records the time so that any further answer
 * within a day is no.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the time of the last heartbeat of each tag, and of the global heartbeat, in the context's
 * preferences. A heartbeat is due when none was recorded or the last one is at least a day old.
 */
class HeartBeatInfoStorage {
  private final SharedPreferences sharedPreferences;

  private HeartBeatInfoStorage(Context context) {
    this.sharedPreferences =
        context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
  }

  /**
   * A new store on each call; stores of the same context share one preferences file.
   */
  static HeartBeatInfoStorage getInstance(Context context) {
    return new HeartBeatInfoStorage(context);
  }

  /**
   * Both checks lock on this store object, so separate stores of one context do not lock each
   * other out.
   */
  synchronized boolean shouldSendSdkHeartBeat(String tag, long millis) {
    return shouldSendHeartBeat(tag, millis);
  }

  synchronized boolean shouldSendGlobalHeartBeat(long millis) {
    return shouldSendHeartBeat("fire-global", millis);
  }

  private boolean shouldSendHeartBeat(String key, long millis) {
    if (sharedPreferences.contains(key)
        && millis - sharedPreferences.getLong(key, 0) < 86400000L) {
      return false;
    }
    // apply updates the in-memory preferences at once and writes them to disk in the background.
    sharedPreferences.edit().putLong(key, millis).apply();
    return true;
  }
}
