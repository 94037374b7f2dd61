package cn.prilafen.android.lib.base.location;

/**
 * 定位结果；静态的经纬度为最近一次定位到的位置
 */
public class LocationInfo extends LocationResult {

    public static double latitude;
    public static double longitude;
}
