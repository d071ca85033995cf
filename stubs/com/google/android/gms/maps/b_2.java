// Stand-in for the camera-move factory under its short name.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class b_2 {
    public static CameraUpdate b(LatLng target, float zoom) {
        return CameraUpdateFactory.newLatLngZoom(target, zoom);
    }
}
