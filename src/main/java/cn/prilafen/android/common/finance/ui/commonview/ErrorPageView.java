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
     * Shows the page with the icon and text of an empty list.
     */
    public void showEmpty(int iconRes, String text) {
        setVisibility(VISIBLE);
        setErrorInfo(iconRes, text);
    }

    /**
     * Own icon and text on the failed-load look (not the no-network one).
     */
    public void setErrorInfo(int iconRes, String text) {
        setPageType(1);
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
