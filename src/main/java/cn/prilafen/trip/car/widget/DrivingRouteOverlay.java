package cn.prilafen.trip.car.widget;

import android.content.Context;
import android.graphics.Color;

import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.utils.Utils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：路径的折线，以及（显示节点时）起点、终点和途经点标记
 */
public class DrivingRouteOverlay {

    private final Context mContext;
    private final AMap mMap;
    private final DrivePath mPath;
    private final LatLng mStart;
    private final LatLng mEnd;
    private final List<LatLonPoint> mThroughPoints;
    private final List<Marker> mMarkers = new ArrayList<>();
    private Polyline mPolyline;
    private boolean mNodeIconVisible = true;
    private boolean mColorfulLine;

    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints) {
        mContext = context;
        mMap = map;
        mPath = path;
        mStart = toLatLng(start);
        mEnd = toLatLng(end);
        mThroughPoints = throughPoints;
    }

    public void setNodeIconVisibility(boolean visible) {
        mNodeIconVisible = visible;
    }

    /**
     * 用颜色区分路况
     */
    public void setIsColorfulline(boolean colorful) {
        mColorfulLine = colorful;
    }

    public void addToMap() {
        removeFromMap();
        mPolyline = mMap.addPolyline(new PolylineOptions().addAll(getPathPoints())
                .width(Utils.dip2px(mContext, 6))
                .color(mColorfulLine ? Color.parseColor("#3CB371") : Color.parseColor("#1994F0")));
        if (mNodeIconVisible) {
            addNode(mStart, R.mipmap.car_icon_start_marker);
            addNode(mEnd, R.mipmap.car_icon_router_end);
            if (mThroughPoints != null) {
                for (LatLonPoint point : mThroughPoints) {
                    addNode(toLatLng(point), R.mipmap.car_center_marker_icon);
                }
            }
        }
    }

    public void removeFromMap() {
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
    }

    /**
     * 包住起点、终点和整条路径的范围
     */
    public LatLngBounds getLatLngBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(mStart);
        builder.include(mEnd);
        for (LatLng point : getPathPoints()) {
            builder.include(point);
        }
        return builder.build();
    }

    private List<LatLng> getPathPoints() {
        List<LatLng> points = new ArrayList<>();
        if (mPath != null && mPath.getSteps() != null) {
            for (DriveStep step : mPath.getSteps()) {
                for (LatLonPoint point : step.getPolyline()) {
                    points.add(toLatLng(point));
                }
            }
        }
        return points;
    }

    private void addNode(LatLng position, int icon) {
        if (position != null) {
            mMarkers.add(mMap.addMarker(new MarkerOptions().position(position).anchor(0.5f, 1.0f)
                    .icon(BitmapDescriptorFactory.fromResource(icon))));
        }
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }
}
