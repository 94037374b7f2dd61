// Stand-in for the AMap location SDK (not served): the client holds what the caller sets and gives no fix.
package com.amap.api.location;

import android.location.Location;

/** A fix as the location SDK reports it; errorCode 0 means located. No fix is made here. */
public class AMapLocation extends Location {
    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getAddress() {
        return "";
    }

    public int getErrorCode() {
        return 0;
    }
}
