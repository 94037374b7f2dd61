package cn.prilafen.dnh.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认弹窗：消息、确认按钮，可选标题与取消按钮；返回的弹窗由调用方 show
 */
public class ConfirmDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static AlertDialog show(Context context, boolean hasTitle, String message, String confirmText,
                                   final OnConfirmListener listener, boolean hasCancel, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
        if (hasTitle) {
            builder.setTitle(title);
        }
        if (hasCancel) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        return builder.create();
    }
}
