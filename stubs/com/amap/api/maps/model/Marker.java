// Stand-in for the AMap 3D map SDK (not served): the map renders nothing; it holds what the caller sets.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final MarkerHost host;
    private LatLng position;

    /** The map that holds this marker. */
    public interface MarkerHost {
        void removeMarker(Marker marker);
    }

    public Marker(MarkerHost host, MarkerOptions options) {
        this.host = host;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setPositionByPixels(int x, int y) {
    }

    public void setTitle(String title) {
    }

    public void setVisible(boolean visible) {
    }

    public void setZIndex(float zIndex) {
    }

    public void setRotateAngle(float angle) {
    }

    public void showInfoWindow() {
    }

    public void hideInfoWindow() {
    }

    public void setAnimation(Animation animation) {
    }

    public boolean startAnimation() {
        return false;
    }

    public void remove() {
        if (host != null) {
            host.removeMarker(this);
        }
    }
}
