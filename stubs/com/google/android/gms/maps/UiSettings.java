// Stand-in for the Maps SDK's UI settings: keeps the zoom-controls flag.
package com.google.android.gms.maps;

public class UiSettings {
    public boolean zoomControls;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }
}
