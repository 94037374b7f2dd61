package cn.prilafen.android.dfp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * A hooking framework is seen either as an installed package (Xposed installer, Substrate) or as
 * its classes on the current stack.
 */
public class HookDetector {

    private static final String[] HOOK_PACKAGES = {
            "de.robv.android.xposed.installer", "com.saurik.substrate", "org.meowcat.edxposed.manager"
    };

    public static boolean isHooked(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo app : apps) {
                for (String name : HOOK_PACKAGES) {
                    if (name.equals(app.packageName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("hook package check failed");
        }
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (className.startsWith("de.robv.android.xposed") || className.startsWith("com.saurik.substrate")) {
                return true;
            }
        }
        return false;
    }
}
