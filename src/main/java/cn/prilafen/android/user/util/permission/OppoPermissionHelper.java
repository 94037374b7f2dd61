package cn.prilafen.android.user.util.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * ColorOS's permission manager.
 */
public class OppoPermissionHelper {

    public static void openPermissionSettings(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coloros.safecenter",
                "com.coloros.safecenter.permission.PermissionManagerActivity"));
        intent.putExtra("packageName", context.getPackageName());
        RomUtils.startOrAppSettings(context, intent);
    }
}
