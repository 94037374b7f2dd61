package cn.prilafen.android.lib.base.common;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.prilafen.app.photoselect_library.util.PermissionUtil;

/**
 * Activity 的权限申请结果转交给 PermissionUtils，Activity 时也转交给图片库的 PermissionUtil
 */
public class PermissionHelper {

    public static void onRequestPermissionsResult(Context context, int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, PermissionUtils.DeniedCallback deniedCallback) {
        PermissionUtils.onRequestPermissionsResult(context, requestCode, permissions, grantResults, deniedCallback);
        if (context instanceof Activity) {
            PermissionUtil.onRequestPermissionsResult((Activity) context, requestCode, permissions, grantResults);
        }
    }
}
