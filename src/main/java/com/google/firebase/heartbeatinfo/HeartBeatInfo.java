/*
 * Declares the single query SDKs use to get the heartbeat state of a tag, answered as a four-value
 * enum that carries a numeric code.
 */
package com.google.firebase.heartbeatinfo;

/**
 * A component that allows SDKs to determine what's the current heartbeat state in order to log
 * their heartbeats.
 */
public interface HeartBeatInfo {

  /**
   * Heartbeat information for the current tag and the global heartbeat.
   */
  enum HeartBeat {
    /**
     * Codes form a bitmask: SDK is bit 0, GLOBAL is bit 1, so COMBINED is 1 | 2 = 3.
     */
    NONE(0),
    SDK(1),
    GLOBAL(2),
    COMBINED(3); // SDK + GLOBAL

    /**
     * The code passed to the constructor; getCode returns it unchanged.
     */
    private final int c;

    HeartBeat(int c) {
      this.c = c;
    }

    /**
     * Returns the numeric code, 0 to 3.
     */
    public int getCode() {
      return c;
    }
  }

  /**
   * Checks the heartbeat state for the given tag.
   *
   * @param heartBeatTag heartbeat tag eg: "fire-iid".
   * @return general heartbeat status.
   */
  HeartBeat getHeartBeatCode(String heartBeatTag);
}
