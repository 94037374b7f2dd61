package cn.prilafen.android.user.util.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * EMUI's permission manager.
 */
public class HuaweiPermissionHelper {

    public static void openPermissionSettings(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"));
        intent.putExtra("packageName", context.getPackageName());
        RomUtils.startOrAppSettings(context, intent);
    }
}
