// Stand-in for the AMap location SDK (not served): the client holds what the caller sets and gives no fix.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
    }

    /** No positioning hardware or service here: no fix is reported. */
    public void startLocation() {
    }

    public void stopLocation() {
    }

    public void onDestroy() {
    }
}
