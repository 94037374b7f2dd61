package cn.prilafen.android.lib.base.location;

/**
 * 定位入口（与 LocationManager 为同一实例）
 */
public class LocationClient {

    public static LocationManager getInstance() {
        return LocationManager.getInstance();
    }
}
