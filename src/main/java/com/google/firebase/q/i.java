/*
 * Declares one method whose implementations return a user-agent string.
 */
package com.google.firebase.q;

/**
 * Publishes the user-agent string built from library versions.
 */
public interface i {
  String getUserAgent();
}
