// Stand-in for the AMap 2D map SDK (not served): the map renders nothing; it holds what the caller sets.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
