/*
 * A full-screen dialog that offers the dessert loan app. Tapping the download image launches that
 * app if it is installed; otherwise it opens jumpUrl with an ACTION_VIEW intent. Tapping the close
 * image only dismisses the dialog. Instances come only from show or showWithListener, which set
 * the URL before show(). Both helpers turn off cancel on back press and on outside touch, so the
 * user leaves the dialog through its two images.
 */
package cn.prilafen.android.billmanager.view.pettyloan.download;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.BaseFullScreenDialog;
import cn.prilafen.android.billmanager.common.util.AppLauncher;
import cn.prilafen.android.lib.base.common.util.Logger;

public class DessertLoanDialog extends BaseFullScreenDialog {
    /**
     * This link is opened only when the app is not installed; if it is null or empty, the tap just
     * dismisses the dialog.
     */
    private String jumpUrl;
    private FragmentActivity activity;
    private DessertLoanDialogListener listener;
    public interface DessertLoanDialogListener {
        void onDownloadClick();
        void onCloseClick();
    }

    public static void show(@NonNull FragmentActivity activity, String jumpUrl) {
        DessertLoanDialog dialog = new DessertLoanDialog(activity);
        dialog.setJumpUrl(jumpUrl);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showWithListener(@NonNull FragmentActivity activity, String jumpUrl, DessertLoanDialogListener mListener) {
        DessertLoanDialog dialog = new DessertLoanDialog(activity);
        dialog.setCancelable(false);
        dialog.setJumpUrl(jumpUrl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(mListener);
        dialog.show();
    }

    /**
     * The constructor is private, so dialogs are built only through the static helpers.
     */
    private DessertLoanDialog(@NonNull FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }


    @Override
    protected int getLayoutRes() {
        return AppResources.LayoutRes2.bm_dialog_download_dessert_loan;
    }

    @Override
    protected void initViews() {
        findViewById(AppResources.IdRes2.bm_img_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified first, before the app launch or URL is attempted.
                if(listener!=null){
                    listener.onDownloadClick();
                }
                Logger.log("DownLoadDessertLoanDialog", jumpUrl);
                // Launch the app when installed, otherwise open the link
                if(AppLauncher.isAppInstalled("cn.prilafen.android.dsl")) {
                    AppLauncher.launchApp("cn.prilafen.android.dsl");
                }else {
                    if(!TextUtils.isEmpty(jumpUrl)) {
                        // The intent is started from the activity passed to the helper.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl)));
                    }
                }
                // The dialog is dismissed in every case, including when the app is missing and
                // jumpUrl is empty.
                dismiss();
            }
        });

        findViewById(AppResources.IdRes2.bm_img_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onCloseClick();
                }
                dismiss();
            }
        });
    }


    /**
     * Only showWithListener sets the listener. Dialogs from show keep it null, and both click
     * handlers then skip the callbacks.
     */
    private void setListener(DessertLoanDialogListener listener) {
        this.listener = listener;
    }

    private void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
