package cn.prilafen.android.lib.base.common.location;

/**
 * 最近一次定位到的经纬度
 */
public class LocationData {

    public static double latitude;
    public static double longitude;
}
