package cn.prilafen.android.lib.base.view.impl;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.view.LoadingDialog;

/**
 * A spinner with an optional line of text under it; the text shows only when set.
 */
public class DefaultLoadingDialog extends Dialog implements LoadingDialog {
    private final TextView textView;

    public DefaultLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.lib_default_loading_dialog);
        textView = (TextView) findViewById(R.id.lib_tv_loading_text);
    }

    @Override
    public void setLoadingText(String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
