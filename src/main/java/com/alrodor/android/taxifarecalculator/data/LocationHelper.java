/*
 * Fetches the device's last known location through a GoogleApiClient and reports it to one
 * listener. fetchLocation connects when needed, and the answer then comes from onConnected. When
 * the client is already connected, the cached location is handed over at once.
 */
package com.alrodor.android.taxifarecalculator.data;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

public class LocationHelper implements GoogleApiClient.ConnectionCallbacks,
                                       GoogleApiClient.OnConnectionFailedListener {

    private Location lastLocation;
    private GoogleApiClient client;
    private LocationListener listener;

    /**
     * Registers this object for both connection callbacks, so onConnected or onConnectionFailed
     * fires for each connect of this client.
     */
    public LocationHelper(GoogleApiClient client, LocationListener listener) {
        this.client = client;
        this.client.registerConnectionCallbacks(this);
        this.client.registerConnectionFailedListener(this);
        this.listener = listener;
    }

    public void fetchLocation() {
        if (client != null && !client.isConnected()) {
            client.connect();
        } else if (client.isConnected() && listener != null) {
            // lastLocation is whatever onConnected last stored, which may be null.
            listener.onLocationReceived(lastLocation);
        }
    }

    public void disconnect() {
        if (client != null) {
            client.disconnect();
        }
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onConnected(Bundle bundle) {
        try {
            // getLastLocation can return null when no location is known, and the listener then
            // receives that null. Without location permission the SecurityException is caught and
            // the listener is not called at all.
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(client);
            listener.onLocationReceived(lastLocation);
        } catch (SecurityException e) {}
    }

    @Override
    public void onConnectionSuspended(int i) {
        fetchLocation();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {}

    public interface LocationListener {
        public void onLocationReceived(Location location);
    }
}
