/*
 * Reads a vendor-specific system setting to decide whether the navigation bar is shown. The
 * setting key is chosen by ROM: MIUI, Flyme or any other.
 */
package cn.prilafen.host.utils;

import android.os.Build;
import android.provider.Settings;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.statusbar.RomUtils;

public class NavBarUtils {

    /**
     * 返回true表示导航栏未被系统设置隐藏；读取设置失败时返回false
     */
    public static boolean isNavBarHidden() {
        // On MIUI this gives true when force_fsg_nav_bar is 0 or absent, since the default is 0.
        // Below API 17, where Settings.Global is missing, it always gives true; any exception
        // gives false.
        if (RomUtils.isMiui()) { // 小米
            try {
                // 是否开启全屏手势
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    return true;
                }
                int val = Settings.Global.getInt(BaseConfig.getAppContext().getContentResolver(), "force_fsg_nav_bar", 0);
                return val == 0;
            } catch (Exception e) {
                return false;
            }
        } else if (RomUtils.isFlyme()) { //魅族
            try {
                // Flyme keeps its flag in Settings.System, and only a value of 1 gives false.
                int val = Settings.System.getInt(BaseConfig.getAppContext().getContentResolver(), "navigationbar_is_min", 0);
                return val != 1;
            } catch (Exception e) {
                return false;
            }
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // 适用于 API 17 及更高版本
                    // No default is passed, so a missing key throws SettingNotFoundException and
                    // the method returns false. Any value other than 1 gives true.
                    int val = Settings.Global.getInt(BaseConfig.getAppContext().getContentResolver(), "navigationbar_hide_bar_enabled");
                    return val != 1;
                }
                return true;
            } catch (Settings.SettingNotFoundException ignore) {
                return false;
            }
        }
    }
}
