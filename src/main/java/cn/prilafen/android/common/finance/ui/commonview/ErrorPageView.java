package cn.prilafen.android.common.finance.ui.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.common.finance.R;

/**
 * The finance parts' error page: the base library's error page (icon, message, refresh button)
 * with an empty look (showEmpty, setErrorInfo: own icon and text) and a refresh listener told
 * whether the page was in its no-network look.
 */
public class ErrorPageView extends cn.prilafen.android.lib.base.view.ErrorPageView {

    public ErrorPageView(Context context) {
        this(context, null);
    }

    public ErrorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshBtnClickListener(final OnRefreshBtnClickListener listener) {
        setOnRefreshBtnClickListener(listener == null ? null : new OnRefreshClickListener() {
            @Override
            public void onRefreshClick(boolean fromNetwork) {
                listener.onRefreshBtnClick(fromNetwork);
            }
        });
    }

    /**
     * The error look for the code (negative: no network); the refresh button shows again after an
     * empty look.
     */
    @Override
    public void showError(int code) {
        findViewById(R.id.lib_tv_error_refresh).setVisibility(VISIBLE);
        super.showError(code);
    }

    /**
     * Shows the page with the icon and text of an empty list, without the refresh button.
     */
    public void showEmpty(int iconRes, String text) {
        setVisibility(VISIBLE);
        setErrorInfo(iconRes, text);
        findViewById(R.id.lib_tv_error_refresh).setVisibility(GONE);
    }

    public void setErrorInfo(int iconRes, String text) {
        ((ImageView) findViewById(R.id.lib_iv_error_icon)).setImageResource(iconRes);
        ((TextView) findViewById(R.id.lib_tv_error_message)).setText(text);
    }

    public interface OnRefreshBtnClickListener {
        /**
         * @param isNoNetMode true when the page showed the no-network look
         */
        void onRefreshBtnClick(boolean isNoNetMode);
    }
}
