package cn.prilafen.android.stages.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 有未支付订单时的提示：继续下单 / 查看订单
 */
public class OrderConfirmDialog2 {

    public interface OnContinueClickListener {
        void onClick();
    }

    public interface OnCheckOrderClickListener {
        void onClick();
    }

    private final AlertDialog dialog;

    public OrderConfirmDialog2(Context context, String title, String message, String continueText,
                               final OnContinueClickListener continueListener, String checkText,
                               final OnCheckOrderClickListener checkListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setNegativeButton(continueText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (continueListener != null) {
                            continueListener.onClick();
                        }
                    }
                })
                .setPositiveButton(checkText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (checkListener != null) {
                            checkListener.onClick();
                        }
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
