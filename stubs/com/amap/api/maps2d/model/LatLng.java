// Stand-in for the AMap 2D map SDK (not served): the map renders nothing; it holds what the caller sets.
package com.amap.api.maps2d.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
