// Stand-in for the AMap 3D map SDK (not served): the map renders nothing; it holds what the caller sets.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {
    /** The point of the line nearest to the given point (by its vertices), with the index of that vertex. */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty() || point == null) {
            return null;
        }
        int best = 0;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            float d = AMapUtils.calculateLineDistance(points.get(i), point);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return new Pair<>(best, points.get(best));
    }
}
