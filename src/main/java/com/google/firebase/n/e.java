package com.google.firebase.n;

/**
 * Marks a consumer of heartbeat information.
 */
public interface e {}
