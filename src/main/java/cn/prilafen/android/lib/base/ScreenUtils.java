package cn.prilafen.android.lib.base;

import cn.prilafen.android.lib.base.location.cache.LocationCache;

/**
 * 设备、屏幕与应用信息的读取
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return BaseConfig.getScreenWidth();
    }

    public static int getScreenHeight() {
        return BaseConfig.getScreenHeight();
    }

    public static boolean isDebug() {
        return BaseConfig.isDebug();
    }

    public static String getFingerPrint() {
        return BaseConfig.getFingerprint();
    }

    public static String getAppPValue() {
        return BaseConfig.getPValue();
    }

    public static String getAppVersion() {
        return BaseConfig.getVersionName();
    }

    public static String getDeviceId() {
        return BaseConfig.getDeviceId();
    }

    public static String getDeviceNo() {
        return BaseConfig.getDeviceId();
    }

    public static String getCityCode() {
        return LocationCache.getCurrentCityCode();
    }

    /**
     * 非 V标版本为普通模式
     */
    public static boolean isNormalMode() {
        return !BaseConfig.isVFlag();
    }

    /**
     * V标版本不展示广告标记
     */
    public static boolean isAdvHidden() {
        return BaseConfig.isVFlag();
    }
}
