package cn.prilafen.android.user.util.permission;

import android.content.Context;

/**
 * Samsung's systems have no page of their own: the app's page in the settings.
 */
public class SamsungPermissionHelper {

    public static void openPermissionSettings(Context context) {
        RomUtils.openAppSettings(context);
    }
}
