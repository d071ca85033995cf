package com.google.firebase.n;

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
 * Default implementation of the {@link f} interface.
 */
public class d_2 implements f {

  private static final ThreadFactory b = c_2.a();

  private Provider<g> a;

  d_2(Context applicationContext, Set<e> heartBeatConsumers) {
    // With no core thread, at most one worker and an unbounded queue, tasks run one at a time and
    // an idle worker ends after 30 seconds.
    this(new Lazy<>(com.google.firebase.n.a_2.a(applicationContext)), heartBeatConsumers,
        new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            b));
  }

  d_2(
      Provider<g> storageProvider,
      Set<e> heartBeatConsumers,
      Executor executor) {
    this.a = storageProvider;
  }

  /**
   * Declares f with a dependency on Context and on the set of registered e, built through the
   * factory from b_2.
   */
  public static Component<f> b() {
    Component.Builder builder = Component.builder(f.class);
    builder.add(Dependency.required(Context.class));
    builder.add(Dependency.setOf(e.class));
    builder.factory(b_2.b());
    return builder.build();
  }

  static f access$000(ComponentContainer componentContainer) {
    return new d_2(componentContainer.get(Context.class), componentContainer.setOf(e.class));
  }

  static g access$100(Context context) {
    return g.a(context);
  }

  static Thread access$200(Runnable runnable) {
    return new Thread(runnable, "heartbeat-information-executor");
  }

  /**
   * Checks the heartbeat state of the given tag and of the global heartbeat.
   *
   * @param heartBeatTag - The heartbeat tag. For example: "fire-iid".
   * @return A code based on the state of the heartbeat tag and the global heartbeat.
   */
  @Override
  public f.a_2 a(String heartBeatTag) {
    // Returns bitmask of the available heartbeats between SDK tag heartbeat and global heartbeat.
    long timeMillis = System.currentTimeMillis();
    // Both checks use the same timestamp, so the tag and global results refer to one instant.
    boolean doesSdkHaveHeartBeat = a.get().d(heartBeatTag, timeMillis);
    boolean doesGlobalHaveHeartBeat = a.get().c(timeMillis);

    // Both-true must be tested first; after it, at most one flag can still be set.
    if (doesSdkHaveHeartBeat && doesGlobalHaveHeartBeat) {
      return f.a_2.COMBINED;
    } else if (doesGlobalHaveHeartBeat) {
      return f.a_2.GLOBAL;
    } else if (doesSdkHaveHeartBeat) {
      return f.a_2.SDK;
    }

    return f.a_2.NONE;
  }
}
