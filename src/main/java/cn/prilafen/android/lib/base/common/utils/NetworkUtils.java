package cn.prilafen.android.lib.base.common.utils;

import android.content.Context;

import cn.prilafen.android.lib.base.common.util.DensityUtils;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        return DensityUtils.isNetworkConnected(context);
    }
}
