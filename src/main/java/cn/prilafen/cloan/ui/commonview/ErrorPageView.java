package cn.prilafen.cloan.ui.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.cloan.R;

/**
 * 基础库的异常页（图标、文字、刷新按钮），加上无数据的样子（自己的图标和文字）
 */
public class ErrorPageView extends cn.prilafen.android.lib.base.view.ErrorPageView {

    public ErrorPageView(Context context) {
        this(context, null);
    }

    public ErrorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshBtnClickListener(final onRefreshBtnClickListener listener) {
        setOnRefreshBtnClickListener(listener == null ? null : new OnRefreshClickListener() {
            @Override
            public void onRefreshClick(boolean fromNetwork) {
                listener.onRefreshBtnClick(fromNetwork);
            }
        });
    }

    /**
     * 无数据：自己的图标和文字（标题为空时只显示说明）
     */
    public void setNoDataBackground(int iconRes, String title, String message) {
        setPageType(1);
        ((ImageView) findViewById(R.id.lib_iv_error_icon)).setImageResource(iconRes);
        ((TextView) findViewById(R.id.lib_tv_error_message)).setText(
                title == null || title.isEmpty() ? message : title + "\n" + message);
    }

    public interface onRefreshBtnClickListener {
        /**
         * @param canClick true 时为无网络的样子
         */
        void onRefreshBtnClick(boolean canClick);
    }
}
