// Stand-in for Firebase's component: the type it provides, whether it adds to that type's set, and
// the factory a container calls to create the value. Dependencies are declared only, not checked.
package com.google.firebase.components;

public final class Component<T> {
  private final Class<T> type;
  private final boolean set;
  private final ComponentFactory factory;

  private Component(Class<T> type, boolean set, ComponentFactory factory) {
    this.type = type;
    this.set = set;
    this.factory = factory;
  }

  public static <T> Builder<T> builder(Class<T> type) {
    return new Builder<>(type, false);
  }

  public static <T> Builder<T> intoSetBuilder(Class<T> type) {
    return new Builder<>(type, true);
  }

  public static <T> Component<T> intoSet(T value, Class<T> type) {
    return new Component<>(type, true, container -> value);
  }

  public Class<T> getType() {
    return type;
  }

  public boolean isSet() {
    return set;
  }

  public ComponentFactory getFactory() {
    return factory;
  }

  public static class Builder<T> {
    private final Class<T> type;
    private final boolean set;
    private ComponentFactory factory;

    private Builder(Class<T> type, boolean set) {
      this.type = type;
      this.set = set;
    }

    public Builder<T> add(Dependency dependency) {
      return this;
    }

    public Builder<T> factory(ComponentFactory factory) {
      this.factory = factory;
      return this;
    }

    public Component<T> build() {
      // A missing factory is allowed here, while the real builder's build throws.
      return new Component<>(type, set, factory);
    }
  }
}
