package com.google.firebase.heartbeatinfo;

/**
 * Marks a consumer of heartbeat information.
 */
public interface HeartBeatConsumer {}
