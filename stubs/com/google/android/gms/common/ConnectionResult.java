// Stand-in for the Play services connection result handed to failure listeners.
package com.google.android.gms.common;

public class ConnectionResult {
}
