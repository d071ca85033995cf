package com.google.firebase.q;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The process-wide registrar of library versions; its set is thread-safe and starts empty.
 */
public class d_2 {
  private static final d_2 INSTANCE = new d_2();
  private final Set<f> registeredVersions = new CopyOnWriteArraySet<>();

  private d_2() {}

  public static d_2 getInstance() {
    return INSTANCE;
  }

  public Set<f> getRegisteredVersions() {
    return registeredVersions;
  }
}
