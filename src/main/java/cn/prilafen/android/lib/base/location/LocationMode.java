package cn.prilafen.android.lib.base.location;

/**
 * 定位方式
 */
public enum LocationMode {
    /** 网络与GPS混合定位 */
    MULTY
}
