package cn.prilafen.android.cert.dialog;

import android.content.Context;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.ui.common.CommonDialog2;

/**
 * 确认框：消息、确认按钮和可选的取消按钮（cancelText 为空时不显示）；title 非空时显示为标题。
 */
public class ConfirmDialog {
    public String title;
    private final Context context;
    private final String message;
    private final String confirmText;
    private final String cancelText;
    private final ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * @param style 保留的样式标记，目前只有一种样式
     */
    public ConfirmDialog(Context context, String message, String confirmText, ConfirmListener listener,
                         String cancelText, byte style) {
        this.context = context;
        this.message = message;
        this.confirmText = confirmText;
        this.listener = listener;
        this.cancelText = cancelText;
    }

    public void showDialog() {
        CommonDialog2 dialog = CommonDialog2.create(context, !TextUtils.isEmpty(title), message, confirmText,
                new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }, !TextUtils.isEmpty(cancelText), cancelText, false);
        dialog.setDialogTitle(title);
        dialog.showDialog();
    }
}
