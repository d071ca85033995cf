/*
 * Binds a Context so the Lazy in DefaultHeartBeatInfo can create the store later; get calls
 * createStorage, which returns a new store on each call.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;

import com.google.firebase.inject.Provider;

/**
 * Provides the heartbeat store of a context; each get goes to DefaultHeartBeatInfo.
 */
final class HeartBeatInfoStorageProvider implements Provider<HeartBeatInfoStorage> {
  private final Context context;

  private HeartBeatInfoStorageProvider(Context context) {
    this.context = context;
  }

  public static Provider<HeartBeatInfoStorage> forContext(Context context) {
    return new HeartBeatInfoStorageProvider(context);
  }

  @Override
  public HeartBeatInfoStorage get() {
    return DefaultHeartBeatInfo.createStorage(context);
  }
}
