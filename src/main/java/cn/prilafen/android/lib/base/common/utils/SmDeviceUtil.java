package cn.prilafen.android.lib.base.common.utils;

import cn.prilafen.android.lib.base.BaseConfig;

public class SmDeviceUtil {

    public static String getDeviceId() {
        return BaseConfig.getDeviceId();
    }
}
