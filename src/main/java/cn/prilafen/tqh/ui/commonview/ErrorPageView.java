package cn.prilafen.tqh.ui.commonview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.R;

/**
 * 提钱花的异常/空页面：金融公共异常页，另可换图、标题与说明（禁入期、无记录）及按钮文字与可点
 */
public class ErrorPageView extends cn.prilafen.android.common.finance.ui.commonview.ErrorPageView {

    public ErrorPageView(Context context) {
        this(context, null);
    }

    public ErrorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 图与文字：标题在上，说明（可为空）另起一行
     */
    public void setNoDataBackground(int iconRes, String title, String message) {
        setErrorInfo(iconRes, TextUtils.isEmpty(message) ? title : title + "\n" + message);
    }

    public void setBtnText(String text) {
        ((TextView) findViewById(R.id.lib_tv_error_refresh)).setText(text);
    }

    public void setBtnEnable(boolean enable) {
        findViewById(R.id.lib_tv_error_refresh).setEnabled(enable);
    }
}
