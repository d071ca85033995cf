package com.google.firebase.n;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Holds no state, so one shared instance serves every container; each creation goes to d_2.
 */
final class b_2 implements ComponentFactory {

  private static final b_2 a = new b_2();

  private b_2() {
  }

  public static ComponentFactory b() {
    return a;
  }

  @Override
  public Object create(ComponentContainer componentContainer) {
    return d_2.access$000(componentContainer);
  }
}
