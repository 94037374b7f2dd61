package cn.prilafen.android.user.util.permission;

import android.content.Context;
import android.content.Intent;

/**
 * MIUI's permission editor for this app.
 */
public class MiuiPermissionHelper {

    public static void openPermissionPage(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        RomUtils.startOrAppSettings(context, intent);
    }
}
