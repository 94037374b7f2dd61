package cn.prilafen.android.user.util.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * Which maker's system the device runs (by Build.MANUFACTURER), and the system's own settings
 * pages.
 */
public class RomUtils {

    private static boolean maker(String... names) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        for (String name : names) {
            if (manufacturer.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMiui() {
        return maker("xiaomi");
    }

    public static boolean isMeizu() {
        return maker("meizu");
    }

    public static boolean isSamsung() {
        return maker("samsung");
    }

    public static boolean isOppo() {
        return maker("oppo");
    }

    public static boolean isHuawei() {
        return maker("huawei", "honor");
    }

    public static boolean isVivo() {
        return maker("vivo");
    }

    public static boolean isSmartisan() {
        return maker("smartisan");
    }

    /**
     * The app's page in the system settings.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    /**
     * Starts a maker's own permission page, or the app's page in the settings where the device has
     * no such page.
     */
    static void startOrAppSettings(Context context, Intent intent) {
        try {
            start(context, intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            openAppSettings(context);
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
