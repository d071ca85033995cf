/*
 * Lets the heartbeat ThreadPoolExecutor create its threads through
 * DefaultHeartBeatInfo.createExecutorThread, using one shared instance.
 */
package com.google.firebase.heartbeatinfo;

import java.util.concurrent.ThreadFactory;

/**
 * Holds no state, so one shared instance serves every executor; each thread comes from
 * DefaultHeartBeatInfo.
 */
final class HeartBeatThreadFactory implements ThreadFactory {
  private static final HeartBeatThreadFactory INSTANCE = new HeartBeatThreadFactory();

  /**
   * Private, so INSTANCE is the only instance.
   */
  private HeartBeatThreadFactory() {}

  public static ThreadFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    return DefaultHeartBeatInfo.createExecutorThread(runnable);
  }
}
