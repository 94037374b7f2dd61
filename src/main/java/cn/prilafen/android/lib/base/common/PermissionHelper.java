package cn.prilafen.android.lib.base.common;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Activity 的权限申请结果转交给 PermissionUtils
 */
public class PermissionHelper {

    public static void onRequestPermissionsResult(Context context, int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, PermissionUtils.DeniedCallback deniedCallback) {
        PermissionUtils.onRequestPermissionsResult(context, requestCode, permissions, grantResults, deniedCallback);
    }
}
