package cn.prilafen.android.cert.dialog;

import android.content.Context;
import android.text.TextUtils;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.cert.customview.CertItemViewModel;
import cn.prilafen.android.cert.utils.CertUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;

/**
 * 认证项相关的提示框
 */
public class CertDialogs {

    private CertDialogs() {
    }

    /**
     * 提示先完成某个认证项：确认后单独打开该项的认证（完成后回到 callback，空则回到列表）。
     *
     * @param authOnce 该项认证完成后是否直接返回
     */
    public static void showCertItemDialog(final CertItemViewModel item, final Context context, String message,
                                          final boolean authOnce, final String callback) {
        if (item == null || context == null) {
            return;
        }
        CommonDialog2 dialog = CommonDialog2.create(context, true, message,
                context.getString(R.string.cert_go_authentication), new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        UrlRouter.open(context, CertUtils.buildAuthUrl(TextUtils.isEmpty(callback) ? 1 : 0,
                                item.code, authOnce, callback, 0));
                    }

                    @Override
                    public void onCancel() {
                    }
                }, true, context.getString(R.string.cert_cancel), false);
        dialog.setDialogTitle(context.getString(R.string.cert_authentication_hint));
        dialog.showDialog();
    }

    /**
     * 只有一个按钮的提示
     */
    public static void showTipDialog(Context context, String message, String buttonText) {
        CommonDialog2.createTipDialog(context, message, buttonText, null, true).showDialog();
    }
}
