/*
 * Static helpers that build and show a dialog in one call, doing nothing when the context is null.
 */
package cn.prilafen.android.billmanager.common;

import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {
    //默认弹出框

    /**
     * AlertDialog 默认弹框
     *
     * @param context
     * @param title
     * @param msg
     */
    public static void showAlertDialog(Context context, String title, String msg) {
        // Passes null for both button texts and for the listener.
        showAlertDialog(context, title, msg, null, null, null);
    }

    /**
     * AlertDialog 自定义弹框
     *
     * @param context
     * @param title
     * @param msg
     * @param positiveString
     * @param negativeString
     * @param listener
     */
    public static void showAlertDialog(Context context, String title, String msg, String positiveString,
                                       String negativeString, DialogInterface.OnClickListener listener) {
        if (context != null) {
            new BmAlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(msg)
                    .setEnsureText(positiveString)
                    .setCancelText(negativeString)
                    .setClickListener(listener)
                    .create().show();
        }
    }

    /**
     * 默认弹框
     *
     * @param context
     * @param title
     */
    public static void showCommonDialog(Context context, int type, String title, int resultType) {
        // Builds a dialog with a result icon: type picks the panel and resultType picks the icon.
        // Because autoDismiss stays off, the dialog closes itself after a fixed 1500 ms.
        if (context != null) {
            new BmCommonDialog.Builder(context).
                    setType(type).
                    setTitle(title).
                    showResultIcon().
                    setResultType(resultType).
                    create().show();
        }
    }

    public static void showCommonDialog(Context context, int type, String title, int resultType, DialogInterface.OnDismissListener onDismissListener) {
        if (context != null) {
            BmCommonDialog commonDialog = new BmCommonDialog.Builder(context).
                    setType(type).
                    setTitle(title).
                    showResultIcon().
                    setResultType(resultType).
                    create();
            // The listener is set before show, so it also runs when the dialog closes itself after
            // its delay, since cancel ends in a dismiss.
            commonDialog.setOnDismissListener(onDismissListener);
            commonDialog.show();
        }
    }
}
