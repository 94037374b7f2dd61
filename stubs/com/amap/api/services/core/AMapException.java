// Stand-in for the AMap search services SDK (not served): no search service here; searches answer nothing found with an error code.
package com.amap.api.services.core;

public class AMapException {
    /** The search could not reach the service. */
    public static final int CODE_AMAP_CLIENT_NETWORK_EXCEPTION = 1806;
}
