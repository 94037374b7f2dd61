package cn.prilafen.dnh.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 代你还的错误页：金融错误页之外，多一个可选的附加按钮（如"去借款"），以及按错误码显示
 */
public class ErrorPageView extends cn.prilafen.android.common.finance.ui.commonview.ErrorPageView {

    private TextView extraView;
    private OnExtraViewClickListener extraViewClickListener;

    public ErrorPageView(Context context) {
        this(context, null);
    }

    public ErrorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extraView = new TextView(context);
        extraView.setVisibility(GONE);
        extraView.setPadding(24, 24, 24, 24);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(extraView, params);
        extraView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (extraViewClickListener != null) {
                    extraViewClickListener.onExtraViewClick();
                }
            }
        });
    }

    public void setOnRefreshBtnClickListener(final ErrorPageListener listener) {
        setOnRefreshBtnClickListener(listener == null ? null : new OnRefreshClickListener() {
            @Override
            public void onRefreshClick(boolean fromNetwork) {
                listener.onRefreshBtnClick();
                listener.onRefreshClick();
            }
        });
    }

    public void setExtraName(int textRes) {
        extraView.setText(textRes);
    }

    public void setOnExtraViewClickListener(OnExtraViewClickListener listener) {
        this.extraViewClickListener = listener;
    }

    /**
     * 空页面：图标、文字，showExtra 时显示附加按钮
     */
    public void showPage(int iconRes, String text, boolean showExtra) {
        showEmpty(iconRes, text);
        extraView.setVisibility(showExtra ? VISIBLE : GONE);
    }

    public void showEmpty(int iconRes, String text, boolean showExtra) {
        showPage(iconRes, text, showExtra);
    }

    /**
     * 空页面：有标题时标题在提示文字之前
     */
    public void showEmpty(int iconRes, String title, String text) {
        showPage(iconRes, TextUtils.isEmpty(title) ? text : title + "\n" + text, false);
    }

    public void showErrorCode(int code) {
        extraView.setVisibility(GONE);
        showError(code);
    }

    /**
     * 刷新按钮；页面实现其中之一
     */
    public interface ErrorPageListener {
        default void onRefreshBtnClick() {
        }

        default void onRefreshClick() {
        }
    }

    public interface OnExtraViewClickListener {
        void onExtraViewClick();
    }
}
