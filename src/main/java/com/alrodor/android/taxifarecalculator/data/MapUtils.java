/*
 * Static helpers for a GoogleMap: one places a marker and centers the camera on it, the other
 * draws a translucent circle around a point.
 */
package com.alrodor.android.taxifarecalculator.data;

import android.graphics.Color;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapUtils {

    public static void moveCameraToPoint(GoogleMap map, float zoomLevel, double latitude, double longitude) {
        if (map != null) {
            final LatLng center = new LatLng(latitude, longitude);
            final MarkerOptions marker = new MarkerOptions();
            marker.position(center);
            map.addMarker(marker);
            // Starting from the current camera keeps its tilt and bearing. Only zoom and target
            // change, and moveCamera jumps without animation.
            CameraPosition.Builder builder = CameraPosition.builder(map.getCameraPosition());
            builder.zoom(zoomLevel);
            builder.target(center);
            map.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
        }
    }

    public static void drawRadiusCircle(GoogleMap map, LatLng center, int radius) {

        // Clearing first removes every marker and shape, including one added by moveCameraToPoint,
        // so only this circle remains. map must not be null.
        map.clear();

        CircleOptions circle = new CircleOptions();
        circle.center(center);
        // radius is given in meters.
        circle.radius(radius);
        circle.strokeWidth(2);
        circle.strokeColor(1879720459);
        circle.fillColor(Color.argb(100, 213, 227, 233));
        map.addCircle(circle);
    }
}
