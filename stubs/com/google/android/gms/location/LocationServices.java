// Stand-in for the fused location API: the newest last known location of the platform
// LocationManager's providers. A missing permission's SecurityException propagates.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

public class LocationServices {
    public static final Object API = new Object();
    public static final FusedLocationApi FusedLocationApi = new FusedLocationApi();

    public static class FusedLocationApi {
        public Location getLastLocation(GoogleApiClient client) {
            // Connection state is not checked here, while the real API requires a connected
            // client.
            LocationManager manager =
                    (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }
    }
}
