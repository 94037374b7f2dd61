// Stand-in for the AMap 3D map SDK (not served): the map renders nothing; it holds what the caller sets.
package com.amap.api.maps.model;

public final class Polyline {
    public Polyline() {
    }

    public void remove() {
    }
}
