/*
 * Small UI helpers: typed view lookup, HTML parsing across API levels, enabled or disabled button
 * styling, and one shared loading dialog. showLoading creates the dialog once and keeps it in a
 * static field. hideLoading dismisses it while the activity is still alive and clears the field,
 * so the next showLoading builds a new dialog for the activity it is given. Calls are meant for
 * the UI thread, in show and hide pairs.
 */
package cn.prilafen.android.cert.utils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.CheckResult;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.dialog.LoadingDialog;
import cn.prilafen.android.lib.base.common.util.Logger;

/**
 * <p>
 *     UI工具类
 * </p>
 */
public class UiUtils {

    /**
     * Built with the activity of the first showLoading call; later calls reuse it, even for
     * another activity, until hideLoading sets it back to null.
     */
    private static LoadingDialog loadingDialog;

    @CheckResult
    public static <T extends View> T findView(@NonNull View rootView, @IdRes int id) {
        // The generic return is unchecked, so a wrong T fails with ClassCastException where the
        // result is assigned.
        return rootView.findViewById(id);
    }

    public static Spanned fromHtml(String protocol) {
        // API 24 added the flags overload; FROM_HTML_MODE_LEGACY keeps the older parsing
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(protocol, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(protocol);
    }

    public static void setButtonStyle(TextView button, boolean enable) {
        if (enable) {
            button.setTextColor(ContextCompat.getColor(button.getContext(), AppResources.color.cert_black_1D0F00));
            button.setBackgroundResource(AppResources.drawable.cert_bg_btn_default_gradient_selector);
        } else {
            button.setTextColor(ContextCompat.getColor(button.getContext(), AppResources.color.cert_black_translucent_1D0F00));
            button.setBackgroundResource(AppResources.drawable.cert_bg_btn_default_gradient_pressed);
        }
    }

    /**
     * 显示loading框
     *
     * @param activity
     */
    @UiThread
    public static void showLoading(Activity activity) {
        showLoading(activity, 60000);
    }

    /**
     * 显示loading框
     *
     * @param activity
     * @param timeout
     */
    @UiThread
    public static void showLoading(Activity activity, int timeout) {
        if (loadingDialog == null) {
            // timeout only takes effect here, when the dialog is created; if a dialog already
            // exists, a new value is ignored.
            LoadingDialog dialog = new LoadingDialog(activity, AppResources.style.loadingdialogstyle, timeout);
            dialog.setCancelable(false);
            loadingDialog = dialog;
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        //避免重复显示loading
        if (!loadingDialog.isShowing() && !activity.isFinishing()) {
            try {
                loadingDialog.show();
            } catch (WindowManager.BadTokenException e) {
            }
        }
    }

    /**
     * 隐藏loading框
     *
     * @param activity
     */
    @UiThread
    public static void hideLoading(Activity activity) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                // Activity.isDestroyed exists only from API 17, so older devices check isFinishing
                // alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        dismissLoading();
                    }
                } else {
                    if (activity != null && !activity.isFinishing()) {
                        dismissLoading();
                    }
                }
            }
            // Cleared even when the dismiss was skipped for a finishing activity, so that dialog
            // is never reused.
            loadingDialog = null;
        }
    }

    /**
     * dismiss loading
     */
    private static void dismissLoading() {
        // A dismiss whose window is no longer attached throws IllegalArgumentException; it is
        // logged and swallowed.
        try {
            loadingDialog.dismiss();
        } catch (IllegalArgumentException e) {
            Logger.e("IllegalArgumentException", "error dismiss dialog");
        }
    }
}
