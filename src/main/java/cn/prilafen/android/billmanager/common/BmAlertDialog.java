/*
 * Alert dialog with an optional title, message, confirm label and cancel label, built through the
 * nested Builder. The Builder gathers the strings and a DialogInterface.OnClickListener, and
 * create() passes them to the private constructor. The constructor copies them and lays the
 * content out again with initLayout. initViews hides each text view whose string is null or empty.
 * It routes the confirm and cancel labels to the listener with which values 0 and 1.
 */
package cn.prilafen.android.billmanager.common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * <pre>
 *     提示对话框基础类
 * </pre>
 */
public class BmAlertDialog extends BaseFullScreenDialog {

    private String title;
    private String message;
    private String ensureText;
    private String cancelText;
    /**
     * May be null, in which case tapping the confirm or cancel label does nothing.
     */
    private DialogInterface.OnClickListener clickListener;

    private BmAlertDialog(Builder builder) {
        super(builder.context, R.style.Transparent);
        this.title = builder.title;
        this.message = builder.message;
        this.ensureText = builder.ensureText;
        this.cancelText = builder.cancelText;
        this.clickListener = builder.listener;
        // The super constructor already ran initLayout while these fields were still null, so
        // every text view was hidden; this second pass is what shows the builder's strings.
        this.initLayout();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.bm_dialog_alert;
    }

    @Override
    protected void initViews() {
        // Makes a tap on the background view cancel the dialog.
        this.setCanceledOnTouchOutside(true);
        // bm_btn_cancel always cancels the dialog, independent of the listener and of the cancel
        // label below.
        this.findViewById(R.id.bm_btn_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                BmAlertDialog.this.cancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        TextView titleView = (TextView) this.findViewById(R.id.bm_tv_title);
        TextView messageView = (TextView) this.findViewById(R.id.bm_tv_msg);
        TextView ensureTextView = (TextView) this.findViewById(R.id.bm_tv_ensure);
        TextView cancelTextView = (TextView) this.findViewById(R.id.bm_tv_cancel);
        // For example, a builder with only setMessage called leaves the title and both labels GONE
        // and shows just the message.
        if (TextUtils.isEmpty(this.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(this.title);
        }

        if (TextUtils.isEmpty(this.message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(this.message);
        }

        if (TextUtils.isEmpty(this.ensureText)) {
            ensureTextView.setVisibility(View.GONE);
        } else {
            ensureTextView.setText(this.ensureText);
            ensureTextView.setVisibility(View.VISIBLE);
        }

        // The handler is set even when the label is hidden; it passes this dialog and which 0, and
        // the dialog stays open unless the listener dismisses it.
        ensureTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (BmAlertDialog.this.clickListener != null) {
                    BmAlertDialog.this.clickListener.onClick(BmAlertDialog.this, 0);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        if (TextUtils.isEmpty(this.cancelText)) {
            cancelTextView.setVisibility(View.GONE);
        } else {
            cancelTextView.setText(this.cancelText);
            cancelTextView.setVisibility(View.VISIBLE);
        }

        // Same as the confirm label but with which 1; unlike bm_btn_cancel, it does not cancel the
        // dialog itself.
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (BmAlertDialog.this.clickListener != null) {
                    BmAlertDialog.this.clickListener.onClick(BmAlertDialog.this, 1);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Collects optional settings; every setter returns this for chaining, and unset strings stay
     * null so that their views are hidden.
     */
    public static final class Builder {
        private Context context;
        private String title;
        private String message;
        private String ensureText;
        private String cancelText;
        private DialogInterface.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public BmAlertDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BmAlertDialog.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public BmAlertDialog.Builder setEnsureText(String ensureText) {
            this.ensureText = ensureText;
            return this;
        }

        public BmAlertDialog.Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public BmAlertDialog.Builder setClickListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current values, and the dialog is not shown until
         * show() is called on it.
         */
        public BmAlertDialog create() {
            return new BmAlertDialog(this);
        }
    }
}
