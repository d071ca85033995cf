/*
 * Stateless singleton factory whose create builds a c_2 from the container's set of f values and
 * the process-wide d_2 registrar.
 */
package com.google.firebase.q;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class b_2 implements ComponentFactory {
  private static final b_2 a = new b_2();

  private b_2() {}

  public static ComponentFactory getInstance() {
    return a;
  }

  @Override
  public Object create(ComponentContainer container) {
    return c_2.access$000(container);
  }
}
