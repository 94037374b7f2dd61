/*
 * Picks the permission settings screen to open for the current device by checking the Android API
 * level first and then a chain of RomUtils ROM checks. The navigation itself is done by per-ROM
 * helper classes, with RomUtils.openAppSettings as the fallback whenever no check matches.
 */
package cn.prilafen.android.user.util.permission;

import android.content.Context;
import android.os.Build;

/**
 * 各厂商 权限设置
 */
public class PermissionSettingsHelper {

    /**
     * 接受一个上下文，打开对应厂商的权限设置页面
     *
     * @param context Context
     */
    public static void openPermissionSettings(Context context) throws NoSuchFieldException, IllegalAccessException {
        // API 23 is Android 6.0, which brought runtime permissions. Below it, each recognised ROM
        // is sent to its own helper's permission page, and the first matching check in this order
        // wins.
        if (Build.VERSION.SDK_INT < 23) {
            if (RomUtils.isMiui()) {
                MiuiPermissionHelper.openPermissionPage(context);
            } else if (RomUtils.isMeizu()) {
                MeizuPermissionHelper.openPermissionSettings(context);
            } else if (RomUtils.isSamsung()) {
                SamsungPermissionHelper.openPermissionSettings(context);
            } else if (RomUtils.isOppo()) {
                OppoPermissionHelper.openPermissionSettings(context);
            } else if (RomUtils.isHuawei()) {
                HuaweiPermissionHelper.openPermissionSettings(context);
            } else {
                RomUtils.openAppSettings(context);
            }
        } else {// 6.0 起的产物
            // From API 23 on, only two ROM checks lead to a dedicated page.
            if (RomUtils.isMeizu()) {
                MeizuPermissionHelper.openPermissionSettings(context);
            } else if (RomUtils.isHuawei()
                    || RomUtils.isVivo()
                    || RomUtils.isSamsung()
                    || RomUtils.isSmartisan()) {
                // These four ROMs get the generic app settings screen, the same result as an
                // unrecognised ROM in the final else.
                RomUtils.openAppSettings(context);
            } else if (RomUtils.isMiui()) {
                MiuiPermissionHelper.openPermissionPage(context);
            } else {
                RomUtils.openAppSettings(context);
            }
        }
    }
}
