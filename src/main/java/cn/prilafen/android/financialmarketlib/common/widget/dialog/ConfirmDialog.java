package cn.prilafen.android.financialmarketlib.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认框：内容、确认按钮，可带取消按钮；按钮结果交给 ConfirmDialogListener
 */
public class ConfirmDialog {

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }

    private final AlertDialog dialog;

    private ConfirmDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static ConfirmDialog create(Context context, String content, String confirmText,
                                       ConfirmDialogListener listener) {
        return create(context, false, content, confirmText, listener, false, "", false);
    }

    public static ConfirmDialog create(Context context, String content, String confirmText,
                                       ConfirmDialogListener listener, boolean showCancel) {
        return create(context, false, content, confirmText, listener, showCancel, "取消", false);
    }

    /**
     * @param hasTitle      有标题（setTitle 设置）
     * @param showCancel    显示取消按钮，文字为 cancelText
     * @param cancelOutside 点击框外关闭（算作取消）
     */
    public static ConfirmDialog create(Context context, boolean hasTitle, String content, String confirmText,
                                       final ConfirmDialogListener listener, boolean showCancel, String cancelText,
                                       boolean cancelOutside) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(content)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(cancelOutside);
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        return new ConfirmDialog(alert);
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
