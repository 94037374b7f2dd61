package cn.prilafen.android.billmanager.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.prilafen.android.lib.base.BaseConfig;

/**
 * Whether another app is installed, and starting it at its launcher page.
 */
public class AppLauncher {

    public static boolean isAppInstalled(String packageName) {
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(String packageName) {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context().startActivity(intent);
        }
    }

    private static Context context() {
        return BaseConfig.getAppContext();
    }
}
