// Stand-in for the Maps SDK's camera position: target and zoom, with a builder.
package com.google.android.gms.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        // A null target is accepted, unlike the real class, which rejects it.
        this.target = target;
        this.zoom = zoom;
    }

    public static Builder builder(CameraPosition position) {
        Builder builder = new Builder();
        builder.target = position.target;
        builder.zoom = position.zoom;
        return builder;
    }

    public static class Builder {
        private LatLng target;
        private float zoom;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom);
        }
    }
}
