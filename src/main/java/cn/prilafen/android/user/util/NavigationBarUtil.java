package cn.prilafen.android.user.util;

import android.provider.Settings;

import cn.prilafen.android.lib.base.BaseConfig;

/**
 * Whether the system's navigation bar is hidden (the setting "navigationbar_hide_bar_enabled").
 */
public class NavigationBarUtil {

    public static boolean isNavigationBarHidden() {
        if (BaseConfig.getAppContext() == null) {
            return false;
        }
        return Settings.Global.getInt(BaseConfig.getAppContext().getContentResolver(),
                "navigationbar_hide_bar_enabled", 0) != 0;
    }
}
