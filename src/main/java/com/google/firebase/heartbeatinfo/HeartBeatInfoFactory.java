/*
 * Connects the component container to DefaultHeartBeatInfo. component() registers the shared
 * instance as the factory, and create forwards the container to createHeartBeatInfo.
 */
package com.google.firebase.heartbeatinfo;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Holds no state, so one shared instance serves every container; each creation goes to
 * DefaultHeartBeatInfo.
 */
final class HeartBeatInfoFactory implements ComponentFactory {

  private static final HeartBeatInfoFactory INSTANCE = new HeartBeatInfoFactory();

  /**
   * Private, so INSTANCE stays the only instance.
   */
  private HeartBeatInfoFactory() {
  }

  public static ComponentFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Object create(ComponentContainer componentContainer) {
    return DefaultHeartBeatInfo.createHeartBeatInfo(componentContainer);
  }
}
