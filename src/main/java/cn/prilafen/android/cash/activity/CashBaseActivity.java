/*
 * Base activity that turns on immersion and manages a single loading dialog. The dialog is created
 * lazily and then reused. Show and dismiss post their work to the UI thread, so any thread can
 * call them, and onDestroy dismisses the dialog if it is still showing.
 */
package cn.prilafen.android.cash.activity;

import android.view.WindowManager;

import cn.prilafen.android.cash.CashResource;
import cn.prilafen.android.cash.dialog.LoadingDialog;
import cn.prilafen.android.cash.net.log.CashLogger;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;

public abstract class CashBaseActivity extends CommonBaseActivity {

    private static final String logTag = CashBaseActivity.class.getSimpleName();
    /**
     * Volatile because it is read by the posted runnables and by onDestroy.
     */
    private volatile LoadingDialog loadingDialog;

    @Override
    protected boolean immersionEnabled() {
        return true;
    }
    /**
     * 实现进度条显示效果
     */
    @Override
    public synchronized void showProgressDialog() {
        // Uses the default loading text and keeps the dialog open when the user touches outside
        // it.
        showProgress(CashResource.CashString.cash_loading, false);
    }

    /**
     * show progress
     *
     * @param messageId             progress message resource id
     * @param cancelOnTouchOutside  whether touching outside the dialog cancels it
     */
    public synchronized void showProgress(final int messageId, final boolean cancelOnTouchOutside) {
        // The synchronized keyword covers only posting the runnable; all dialog work runs later on
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Created on first use; later calls only update the message and the outside-touch
                // setting.
                if (loadingDialog == null) {
                    LoadingDialog dialog = new LoadingDialog(CashBaseActivity.this, CashResource.CashStyle.loadingdialogstyle);
                    // Not cancelable, so the back key cannot close the dialog; only
                    // dismissProgressDialog or onDestroy can.
                    dialog.setCancelable(false);
                    loadingDialog = dialog;
                }
                loadingDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
                loadingDialog.setMessageId(messageId);
                // Skips the show if the dialog is already visible or the activity is finishing; a
                // BadTokenException from a window that is gone is ignored.
                if (!loadingDialog.isShowing() && !isFinishing()) {
                    try {
                        loadingDialog.show();
                    } catch (WindowManager.BadTokenException bte) {
                    }
                }

                CashLogger.debug(logTag, "Show progress dialog #{}", this);
            }
        });
    }

    /**
     * 结束进度条
     */
    @Override
    public void dismissProgressDialog() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed even while finishing, so its window does not outlive the activity.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    CashLogger.debug(logTag, "Dismiss progress dialog #{}", this);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Runs directly, not posted, because onDestroy is already on the UI thread.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

}
