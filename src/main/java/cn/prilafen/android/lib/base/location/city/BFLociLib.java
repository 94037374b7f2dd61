package cn.prilafen.android.lib.base.location.city;

import cn.prilafen.android.lib.base.location.cache.LocationCache;

/**
 * 当前定位城市
 */
public class BFLociLib {

    public static String getCityCode() {
        return LocationCache.getCityCode();
    }
}
