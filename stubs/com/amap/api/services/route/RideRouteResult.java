// Stand-in for the AMap search services SDK (not served): no search service here; searches answer nothing found with an error code.
package com.amap.api.services.route;

public class RideRouteResult {
}
