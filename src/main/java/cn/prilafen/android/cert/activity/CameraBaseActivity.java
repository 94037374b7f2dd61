/*
 * Base screen that makes sure camera permission is available before a subclass uses the camera.
 * During initData it asks for the CAMERA permission on Android M and later, where runtime
 * permissions exist, and calls onCameraGranted directly on older versions. Whichever result form
 * the permission helper reports, a grant leads to onCameraGranted and a refusal leads to a
 * one-button hint dialog.
 */
package cn.prilafen.android.cert.activity;

import android.os.Build;
import android.support.annotation.NonNull;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;

public abstract class CameraBaseActivity extends BaseActivity {
    /**
     * 权限不足提示
     */
    protected CommonDialog2 permissionDialog;

    @Override
    protected void initData() {
        super.initData();
        // M系统之后才需要添加权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCameraPermission();
        } else {
            onCameraGranted();
        }
    }

    /**
     * One callback object covers both the single-permission and the multi-permission result
     * methods of the helper, so the grant and refusal handling is the same either way.
     */
    private void requestCameraPermission() {
        PermissionUtils.requestPermission(CameraBaseActivity.this, "android.permission.CAMERA", new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionRequest(boolean success, String permission) {
                super.onPermissionRequest(success, permission);
                if (success) {
                    onCameraGranted();
                } else {
                    showPermissionHint("没有相机权限", "我知道了", null);
                }
            }

            @Override
            public void onPermissionRequest(boolean allPermitted, @NonNull String[] permissions, int[] grantResults) {
                super.onPermissionRequest(allPermitted, permissions, grantResults);
                if (allPermitted) {
                    onCameraGranted();
                } else {
                    showPermissionHint("没有相机权限", "我知道了", null);
                }
            }
        });
    }

    /**
     * 相机权限可用时回调
     */
    protected abstract void onCameraGranted();

    /**
     * 当没有拍照权限时提示
     */
    protected void showPermissionHint(String title, String btnString, final CommonDialog2.DialogCallback callback) {
        // A cached dialog is only shown again, so title, btnString and callback passed on later
        // calls are ignored.
        if (permissionDialog != null) {
            permissionDialog.show();
        } else {
            // When no callback is given, an empty one is used so the dialog still has a non-null
            // listener.
            permissionDialog = new CommonDialog2(mActivity, title, btnString, callback != null ? callback
                    : new CommonDialog2.DialogCallback() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onCancel() {
                }
            }, false);
            permissionDialog.show();
        }
    }
}
