// Stand-in for the map under its short name, with its UI settings and my-location layer flags.
package com.google.android.gms.maps;

public class c_2 extends GoogleMap {
    private final UiSettings ui = new UiSettings();
    public boolean myLocation;

    public UiSettings f() {
        return ui;
    }

    public void g(boolean enabled) {
        myLocation = enabled;
    }

    public static class UiSettings {
        public boolean zoomControls;

        public void a(boolean enabled) {
            zoomControls = enabled;
        }
    }
}
