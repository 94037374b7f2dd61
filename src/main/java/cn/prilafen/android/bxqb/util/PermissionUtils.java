/*
 * Requests one runtime permission and either reports it as granted through PermissionCallback or
 * shows an explanatory dialog. On API 23 and up the request goes through PermissionUtil, and both
 * result overloads apply the same rule; below 23 no request is made. A camera permission counts as
 * granted only when DensityUtils.isCameraUsable() also returns true. showPermissionDialog picks
 * its message from the permission, and its buttons take no action.
 */
package cn.prilafen.android.bxqb.util;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;

import cn.prilafen.android.bxqb.AppResources;
import cn.prilafen.android.bxqb.dialog.ConfirmDialog;
import cn.prilafen.android.lib.base.common.util.DensityUtils;

import com.prilafen.app.photoselect_library.util.PermissionUtil;

/**
 * 申请权限
 */
public class PermissionUtils {

    public static void requestPermission(final Activity activity, final String permission, final PermissionCallback callback) {

        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtil.requestPermission(activity, permission, new PermissionUtil.PermissionCallbackAdapter() {
                @Override
                public void onPermissionResult(boolean success, String permission) {
                    super.onPermissionResult(success, permission);

                    // Granting needs all three: success, a usable camera when the permission is
                    // CAMERA, and a non-null callback; if any of them fails the dialog is shown
                    // instead.
                    if (success && (!Manifest.permission.CAMERA.equals(permission) || DensityUtils.isCameraUsable()) && callback != null) {
                        callback.onGranted(permission);
                    } else {
                        showPermissionDialog(activity, permission);
                    }
                }

                @Override
                public void onPermissionResult(boolean success, @NonNull String[] permissions, int[] grantResults) {
                    super.onPermissionResult(success, permissions, grantResults);

                    // Reports the outer permission argument rather than the entries of
                    // permissions, so this matches a single-permission request.
                    if (success && (!Manifest.permission.CAMERA.equals(permission) || DensityUtils.isCameraUsable()) && callback != null) {
                        callback.onGranted(permission);
                    } else {
                        showPermissionDialog(activity, permission);
                    }
                }
            });
        } else {
            // Below API 23 permissions are granted at install time, so only the camera's actual
            // usability is checked here.
            if (Manifest.permission.CAMERA.equals(permission) && !DensityUtils.isCameraUsable()) {
                showPermissionDialog(activity, permission);
            } else if (callback != null) {
                callback.onGranted(permission);
            }
        }
    }

    private static void showPermissionDialog(Activity activity, String permission) {
        // 弹出提示框
        int resString = AppResources.string.cp_grant_permission_default;     // 没有权限
        if (Manifest.permission.CAMERA.equals(permission)) {
            resString = AppResources.string.cp_grant_permission_camera;  // 照相
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            resString = AppResources.string.cp_grant_permission_sd_card;     // 文本写入
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) ||
                Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            resString = AppResources.string.cp_grant_permission_location;
        }

        // Both callbacks are empty, so neither button triggers any follow-up here; the dialog only
        // informs.
        ConfirmDialog confirmDialog = ConfirmDialog.create2(activity, new ConfirmDialog.Callback2() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
            }
        });

        confirmDialog.setMessage(activity.getString(resString));
        confirmDialog.setOkText(activity.getString(AppResources.string.cp_i_know));
        confirmDialog.show();
    }

    /**
     * Receives the permission string that was requested, and only when it is treated as granted.
     */
    public interface PermissionCallback {
        void onGranted(String permission);
    }

}
