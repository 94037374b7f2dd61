package cn.prilafen.android.lib.base.common.util;

import cn.prilafen.android.lib.base.BaseConfig;

public class XhyDeviceUtils {

    public static String getDeviceId() {
        return BaseConfig.getDeviceId();
    }
}
