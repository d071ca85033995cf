/*
 * Decides, on each call, which heartbeats are due for an SDK tag and for the global record, and
 * reports the combination as a HeartBeat code. The component container builds instances through
 * HeartBeatInfoFactory, which calls createHeartBeatInfo and then the two-argument constructor.
 * That constructor wraps a HeartBeatInfoStorageProvider in a Lazy and delegates to the
 * three-argument one. getHeartBeatCode asks the storage whether each heartbeat is due. A due
 * answer also records the current time, so the same heartbeat is not reported again within a day.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Default implementation of the {@link HeartBeatInfo} interface.
 */
public class DefaultHeartBeatInfo implements HeartBeatInfo {

  /**
   * One shared factory, so every executor built here creates its threads through
   * createExecutorThread.
   */
  private static final ThreadFactory THREAD_FACTORY = HeartBeatThreadFactory.getInstance();

  /**
   * Supplies the store; getHeartBeatCode calls get on it once for each of its two checks.
   */
  private Provider<HeartBeatInfoStorage> storageProvider;

  DefaultHeartBeatInfo(Context applicationContext, Set<HeartBeatConsumer> heartBeatConsumers) {
    // With no core thread, at most one worker and an unbounded queue, tasks run one at a time and
    // an idle worker ends after 30 seconds.
    this(new Lazy<>(HeartBeatInfoStorageProvider.forContext(applicationContext)),
        heartBeatConsumers,
        new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            THREAD_FACTORY));
  }

  DefaultHeartBeatInfo(
      Provider<HeartBeatInfoStorage> storageProvider,
      Set<HeartBeatConsumer> heartBeatConsumers,
      Executor executor) {
    this.storageProvider = storageProvider;
  }

  /**
   * Declares HeartBeatInfo with a dependency on Context and on the set of registered
   * HeartBeatConsumer, built through the factory from HeartBeatInfoFactory.
   */
  public static Component<HeartBeatInfo> component() {
    Component.Builder builder = Component.builder(HeartBeatInfo.class);
    builder.add(Dependency.required(Context.class));
    builder.add(Dependency.setOf(HeartBeatConsumer.class));
    builder.factory(HeartBeatInfoFactory.getInstance());
    return builder.build();
  }

  /**
   * Pulls from the container the Context and the HeartBeatConsumer set that component() declares
   * as dependencies.
   */
  static HeartBeatInfo createHeartBeatInfo(ComponentContainer componentContainer) {
    return new DefaultHeartBeatInfo(componentContainer.get(Context.class),
        componentContainer.setOf(HeartBeatConsumer.class));
  }

  static HeartBeatInfoStorage createStorage(Context context) {
    // Returns a new store on each call; see HeartBeatInfoStorage.getInstance.
    return HeartBeatInfoStorage.getInstance(context);
  }

  static Thread createExecutorThread(Runnable runnable) {
    // Every worker thread gets the same fixed name.
    return new Thread(runnable, "heartbeat-information-executor");
  }

  /**
   * Checks the heartbeat state of the given tag and of the global heartbeat.
   *
   * @param heartBeatTag - The heartbeat tag. For example: "fire-iid".
   * @return A code based on the state of the heartbeat tag and the global heartbeat.
   */
  @Override
  public HeartBeatInfo.HeartBeat getHeartBeatCode(String heartBeatTag) {
    // Returns bitmask of the available heartbeats between SDK tag heartbeat and global heartbeat.
    long timeMillis = System.currentTimeMillis();
    // Both checks use the same timestamp, so the tag and global results refer to one instant.
    boolean doesSdkHaveHeartBeat =
        storageProvider.get().shouldSendSdkHeartBeat(heartBeatTag, timeMillis);
    // Both flags are computed before branching, and each check that finds its heartbeat due also
    // stores timeMillis. For example, the first call for "fire-iid" gives COMBINED, a repeat a
    // minute later gives NONE, and a new tag later that day gives SDK.
    boolean doesGlobalHaveHeartBeat = storageProvider.get().shouldSendGlobalHeartBeat(timeMillis);

    // Both-true must be tested first; after it, at most one flag can still be set.
    if (doesSdkHaveHeartBeat && doesGlobalHaveHeartBeat) {
      return HeartBeatInfo.HeartBeat.COMBINED;
    } else if (doesGlobalHaveHeartBeat) {
      return HeartBeatInfo.HeartBeat.GLOBAL;
    } else if (doesSdkHaveHeartBeat) {
      return HeartBeatInfo.HeartBeat.SDK;
    }

    // Reached when neither record is due, meaning both were written less than a day before
    // timeMillis.
    return HeartBeatInfo.HeartBeat.NONE;
  }
}
