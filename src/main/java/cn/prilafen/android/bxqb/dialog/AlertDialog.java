package cn.prilafen.android.bxqb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.prilafen.android.bxqb.R;

/**
 * 提示框：一段文字，一个“确定”或“取消 + 确定”两个按钮，按钮点后关闭
 */
public class AlertDialog extends Dialog {

    private CharSequence message;
    private boolean singleButton;
    private CharSequence confirmText;
    private View.OnClickListener confirmListener;

    public AlertDialog(Context context) {
        super(context);
    }

    public AlertDialog setMessageText(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * 点框外与返回键能否关闭
     */
    public AlertDialog setOutsideCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public AlertDialog setSingleButtonMode(boolean singleButton) {
        this.singleButton = singleButton;
        return this;
    }

    public AlertDialog setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public AlertDialog setConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cp_dialog_alert);
        ((TextView) findViewById(R.id.tv_alert_message)).setText(message);
        TextView confirm = (TextView) findViewById(R.id.tv_alert_confirm);
        if (confirmText != null) {
            confirm.setText(confirmText);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        View cancel = findViewById(R.id.tv_alert_cancel);
        cancel.setVisibility(singleButton ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
