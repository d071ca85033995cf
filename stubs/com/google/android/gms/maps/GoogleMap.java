// Stand-in for the Maps SDK's map: no renderer, it keeps the camera, markers and circles and
// writes them as text to its view after every change.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoogleMap {
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    TextView view;
    private final UiSettings ui = new UiSettings();
    public boolean myLocation;

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        refresh();
    }

    public void clear() {
        markers.clear();
        circles.clear();
        refresh();
    }

    /**
     * Returns nothing, while the real map returns the added Marker.
     */
    public void addMarker(MarkerOptions marker) {
        markers.add(marker);
        refresh();
    }

    public void addCircle(CircleOptions circle) {
        circles.add(circle);
        refresh();
    }

    public UiSettings getUiSettings() {
        return ui;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stores the flag; nothing is shown, and no location permission is checked, unlike
        // the real map.
        myLocation = enabled;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    void refresh() {
        if (view == null) return;
        StringBuilder text = new StringBuilder("Cámara: " + point(camera.target) + " zoom " + camera.zoom);
        for (MarkerOptions m : markers) text.append("\nMarcador: ").append(point(m.getPosition()));
        for (CircleOptions c : circles) {
            text.append("\nCírculo: ").append(point(c.getCenter()))
                    .append(String.format(Locale.ROOT, " r=%.0f m", c.getRadius()));
        }
        view.setText(text);
    }

    private static String point(LatLng p) {
        return String.format(Locale.ROOT, "%.5f, %.5f", p.latitude, p.longitude);
    }
}
