// Stand-in for the Maps SDK's circle options: centre, radius, stroke and fill.
package com.google.android.gms.maps.model;

public class CircleOptions {
    private LatLng center;
    private double radius;
    /**
     * Stroke defaults are zero here; the real options default to a 10-pixel black stroke.
     */
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
