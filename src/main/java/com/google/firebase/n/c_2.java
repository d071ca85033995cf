package com.google.firebase.n;

import java.util.concurrent.ThreadFactory;

/**
 * Holds no state, so one shared instance serves every executor; each thread comes from d_2.
 */
final class c_2 implements ThreadFactory {
  private static final c_2 a = new c_2();

  private c_2() {}

  public static ThreadFactory a() {
    return a;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    return d_2.access$200(runnable);
  }
}
