package cn.prilafen.android.user.util.permission;

import android.content.Context;
import android.content.Intent;

/**
 * Flyme's security page for this app.
 */
public class MeizuPermissionHelper {

    public static void openPermissionSettings(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        RomUtils.startOrAppSettings(context, intent);
    }
}
