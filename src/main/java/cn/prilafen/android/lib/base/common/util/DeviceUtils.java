package cn.prilafen.android.lib.base.common.util;

import android.content.Context;

public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return DensityUtils.getDeviceId(context);
    }
}
