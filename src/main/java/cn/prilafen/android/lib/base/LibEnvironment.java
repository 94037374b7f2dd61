package cn.prilafen.android.lib.base;

import android.content.Context;

/**
 * 基础库运行环境
 */
public class LibEnvironment {

    public static Context getContext() {
        return BaseConfig.getAppContext();
    }

    public static String getAvatarUrl() {
        return BaseConfig.getAvatarUrl();
    }
}
