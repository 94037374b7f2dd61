package cn.prilafen.android.cash.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.cash.R;

/**
 * A message with a confirm button and, when a cancel text is given, a cancel button. The buttons
 * only call the callback; the caller dismisses the dialog.
 */
public class ConfirmDialog extends Dialog {

    public interface Callback {
        void onComplete();

        void onCancel();
    }

    public interface Callback2 extends Callback {
    }

    private ConfirmDialog(Context context) {
        super(context, R.style.cash_confirm_dialog);
    }

    public static ConfirmDialog create(Context context, String title, String message, String confirmText,
                                       String cancelText, boolean cancelable, final Callback callback) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setContentView(R.layout.cash_dialog_confirm);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);

        TextView titleView = (TextView) dialog.findViewById(R.id.tv_confirm_title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        ((TextView) dialog.findViewById(R.id.tv_confirm_message)).setText(message);

        TextView confirmView = (TextView) dialog.findViewById(R.id.tv_confirm_ok);
        confirmView.setText(confirmText);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });

        TextView cancelView = (TextView) dialog.findViewById(R.id.tv_confirm_cancel);
        if (TextUtils.isEmpty(cancelText)) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setText(cancelText);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
        }
        return dialog;
    }

    public static ConfirmDialog create(Context context, String title, String message, String confirmText,
                                       String cancelText, Callback callback) {
        return create(context, title, message, confirmText, cancelText, true, callback);
    }

    /**
     * With the confirm button only.
     */
    public static ConfirmDialog create(Context context, String title, String message, String confirmText,
                                       Callback callback) {
        return create(context, title, message, confirmText, null, true, callback);
    }
}
