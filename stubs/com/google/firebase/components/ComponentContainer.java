// Stand-in for Firebase's component container interface, implemented by the library's caller.
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {
  /** The value of the one component providing type. */
  <T> T get(Class<T> type);

  /** The values of all set contributions of type. */
  <T> Set<T> setOf(Class<T> type);
}
