// Stand-in for the AMap location SDK (not served): the client holds what the caller sets and gives no fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
