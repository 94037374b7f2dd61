package cn.prilafen.android.lib.base.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.R;

/**
 * The older name of {@link CommonDialog2}, with setters for its title and message text.
 */
public class CommonDialog extends CommonDialog2 {

    public CommonDialog(Context context, String content, boolean hasTitle, String firstText, DialogCallback callback,
                        boolean showSecond, String secondText, boolean secondHighlighted) {
        super(context, content, hasTitle, firstText, callback, showSecond, secondText, secondHighlighted);
    }

    /**
     * One button; cancelable decides whether back or an outside touch closes it.
     */
    public static CommonDialog create(Context context, String content, String buttonText, DialogCallback callback,
                                      boolean cancelable) {
        CommonDialog dialog = new CommonDialog(context, content, false, buttonText, callback, false, "", false);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setContentText(String content) {
        TextView messageView = (TextView) findViewById(R.id.lib_tv_dialog_message);
        messageView.setText(content);
        messageView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }
}
