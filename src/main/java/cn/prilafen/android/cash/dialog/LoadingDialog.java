package cn.prilafen.android.cash.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.prilafen.android.cash.R;

/**
 * A small progress dialog with a message.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.cash_dialog_loading);
        messageView = (TextView) findViewById(R.id.tv_loading_message);
    }

    public void setMessageId(int messageId) {
        messageView.setText(messageId);
    }
}
