package com.google.firebase.q;

/**
 * Holds no state, so one shared instance serves every container; each creation goes to c_2.
 */
final class b_2 implements com.google.firebase.components.h {
  private static final b_2 a = new b_2();

  private b_2() {}

  public static com.google.firebase.components.h b() {
    return a;
  }

  @Override
  public Object a(com.google.firebase.components.e container) {
    return c_2.access$000(container);
  }
}
