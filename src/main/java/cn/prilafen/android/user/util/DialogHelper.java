package cn.prilafen.android.user.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.user.R;

/**
 * The dialogs of the face-verify page: a result with two buttons, and the way to the camera
 * permission in the system settings.
 */
public class DialogHelper {

    private final Activity activity;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void showDialog(String title, String message, String completeText, String cancelText,
                           CommonDialog2.DialogCallback callback) {
        CommonDialog2 dialog = CommonDialog2.create(activity, true, message, completeText, callback, true, cancelText, false);
        dialog.setTitle(title);
        dialog.show();
    }

    /**
     * Asks for the camera; "go to settings" opens the app's page in the system settings.
     */
    public void showCameraPermissionDialog() {
        CommonDialog2.create(activity, activity.getString(R.string.user_permission_denial),
                activity.getString(R.string.user_go_to_set), new CommonDialog2.DialogCallback() {
            @Override
            public void onComplete() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        }, true, activity.getString(R.string.user_cancel), false).show();
    }
}
