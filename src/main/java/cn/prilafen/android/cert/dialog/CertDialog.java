package cn.prilafen.android.cert.dialog;

import android.app.Activity;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;

/**
 * 认证页的提示框：权限被拒（相机、通讯录）的提示，或一条带按钮的消息。同一时间只显示一个。
 */
public class CertDialog {
    private final Activity activity;
    private CommonDialog2 dialog;

    public CertDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * 权限被拒的提示
     */
    public void show() {
        showMessage(activity.getString(R.string.cert_permission_denied), activity.getString(R.string.cert_i_known));
    }

    public void showMessage(String message, String buttonText) {
        dismiss();
        if (activity.isFinishing()) {
            return;
        }
        dialog = new CommonDialog2(activity, message, buttonText, null);
        dialog.showDialog();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
