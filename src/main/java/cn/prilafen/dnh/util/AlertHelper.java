package cn.prilafen.dnh.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 只有"确定"的提示框
 */
public class AlertHelper {

    public static void showAlert(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
