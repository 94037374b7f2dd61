package cn.prilafen.android.lib.base.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.R;

/**
 * The app's message dialog: an optional title, the message, an optional subtitle and one or two
 * buttons. The first button reports onComplete, the second onCancel; either closes the dialog
 * first.
 */
public class CommonDialog2 extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final TextView subtitleView;
    private final TextView firstButton;
    private final TextView secondButton;
    private final DialogCallback callback;

    /**
     * @param hasTitle         whether the title line is shown (its text comes from setTitle)
     * @param showSecond       whether the second button is shown
     * @param secondHighlighted the second button is drawn bold instead of the first
     */
    public CommonDialog2(Context context, String content, boolean hasTitle, String firstText, DialogCallback callback,
                         boolean showSecond, String secondText, boolean secondHighlighted) {
        super(context, R.style.LibCommonDialogStyle);
        setContentView(R.layout.lib_common_dialog2);
        this.callback = callback;
        titleView = (TextView) findViewById(R.id.lib_tv_dialog_title);
        messageView = (TextView) findViewById(R.id.lib_tv_dialog_message);
        subtitleView = (TextView) findViewById(R.id.lib_tv_dialog_subtitle);
        firstButton = (TextView) findViewById(R.id.lib_tv_dialog_first);
        secondButton = (TextView) findViewById(R.id.lib_tv_dialog_second);

        titleView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        messageView.setText(content);
        messageView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        subtitleView.setVisibility(View.GONE);
        firstButton.setText(firstText);
        secondButton.setText(secondText);
        secondButton.setVisibility(showSecond ? View.VISIBLE : View.GONE);
        findViewById(R.id.lib_v_dialog_button_divider).setVisibility(showSecond ? View.VISIBLE : View.GONE);
        firstButton.setTypeface(secondHighlighted ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        secondButton.setTypeface(secondHighlighted ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (CommonDialog2.this.callback != null) {
                    CommonDialog2.this.callback.onComplete();
                }
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (CommonDialog2.this.callback != null) {
                    CommonDialog2.this.callback.onCancel();
                }
            }
        });
    }

    /**
     * One button, no title.
     */
    public CommonDialog2(Context context, String content, String buttonText, DialogCallback callback) {
        this(context, content, false, buttonText, callback, false, "", false);
    }

    /**
     * One button, no title; cancelable decides whether back or an outside touch closes it.
     */
    public CommonDialog2(Context context, String content, String buttonText, DialogCallback callback, boolean cancelable) {
        this(context, content, false, buttonText, callback, false, "", false);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * One button.
     */
    public CommonDialog2(Context context, String content, boolean hasTitle, String buttonText, DialogCallback callback) {
        this(context, content, hasTitle, buttonText, callback, false, "", false);
    }

    /**
     * No title.
     */
    public CommonDialog2(Context context, String content, String firstText, DialogCallback callback,
                         boolean showSecond, String secondText) {
        this(context, content, false, firstText, callback, showSecond, secondText, false);
    }

    public static CommonDialog2 create(Context context, boolean hasTitle, String content, String firstText,
                                       DialogCallback callback, boolean showSecond, String secondText,
                                       boolean secondHighlighted) {
        return new CommonDialog2(context, content, hasTitle, firstText, callback, showSecond, secondText, secondHighlighted);
    }

    public static CommonDialog2 create(Context context, String content, String firstText, DialogCallback callback,
                                       boolean showSecond, String secondText, boolean secondHighlighted) {
        return new CommonDialog2(context, content, false, firstText, callback, showSecond, secondText, secondHighlighted);
    }

    /**
     * One button, no title; cancelable decides whether back or an outside touch closes it.
     */
    public static CommonDialog2 create(Context context, String content, String buttonText, DialogCallback callback,
                                       boolean cancelable) {
        return new CommonDialog2(context, content, buttonText, callback, cancelable);
    }

    public static CommonDialog2 createTipDialog(Context context, String content, String buttonText,
                                                DialogCallback callback, boolean cancelable) {
        return create(context, content, buttonText, callback, cancelable);
    }

    public static CommonDialog2 createSingleButtonDialog(Context context, String content, String buttonText,
                                                         DialogCallback callback, boolean cancelable) {
        return create(context, content, buttonText, callback, cancelable);
    }

    public static CommonDialog2 createDialog(Context context, boolean hasTitle, String content, String firstText,
                                             DialogCallback callback, boolean showSecond, String secondText,
                                             boolean secondHighlighted) {
        return create(context, hasTitle, content, firstText, callback, showSecond, secondText, secondHighlighted);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setDialogTitle(String title) {
        setTitle(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    public void showDialog() {
        show();
    }

    public void display() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    public interface DialogCallback {
        /**
         * The first button.
         */
        void onComplete();

        /**
         * The second button.
         */
        default void onCancel() {
        }
    }
}
