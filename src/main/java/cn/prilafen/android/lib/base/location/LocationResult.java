package cn.prilafen.android.lib.base.location;

/**
 * 一次定位的结果；定位数据写入 LocationCache，回调方从那里读取
 */
public class LocationResult {
}
