package cn.prilafen.android.lib.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.R;

/**
 * Error page: an icon, a message and a refresh button. Type 0 is the network error look, any
 * other type the failed-load look. A click on the button reaches every listener set.
 */
public class ErrorPageView extends FrameLayout implements ErrorView {
    private static final int TYPE_NETWORK = 0;
    private static final int TYPE_LOAD_FAILED = 1;

    private ImageView iconView;
    private TextView messageView;
    private TextView refreshButton;
    private int pageType = TYPE_NETWORK;

    private OnRefreshListener refreshListener;
    private OnRefreshClickListener refreshClickListener;
    private RefreshClickListener retryListener;

    public ErrorPageView(Context context) {
        this(context, null);
    }

    public ErrorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lib_error_page_view, this, true);
        iconView = (ImageView) findViewById(R.id.lib_iv_error_icon);
        messageView = (TextView) findViewById(R.id.lib_tv_error_message);
        refreshButton = (TextView) findViewById(R.id.lib_tv_error_refresh);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshClicked();
            }
        });
        setPageType(TYPE_NETWORK);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnRefreshBtnClickListener(OnRefreshClickListener listener) {
        this.refreshClickListener = listener;
    }

    public void setOnRefreshBtnClickListener(RefreshClickListener listener) {
        this.retryListener = listener;
    }

    /**
     * A negative code means the request never got an answer (network); 0 and server codes show
     * the failed-load look.
     */
    @Override
    public void networkErrorOrNot(int type) {
        setPageType(type < 0 ? TYPE_NETWORK : TYPE_LOAD_FAILED);
    }

    public void showError(int code) {
        setVisibility(VISIBLE);
        networkErrorOrNot(code);
    }

    public void setPageType(int type) {
        pageType = type == TYPE_NETWORK ? TYPE_NETWORK : TYPE_LOAD_FAILED;
        if (pageType == TYPE_NETWORK) {
            iconView.setImageResource(R.drawable.lib_ic_error_network);
            messageView.setText(R.string.lib_error_network);
        } else {
            iconView.setImageResource(R.drawable.lib_ic_error_load);
            messageView.setText(R.string.lib_error_load_failed);
        }
    }

    private void onRefreshClicked() {
        if (refreshListener != null) {
            refreshListener.onRefreshBtnClick();
        }
        if (refreshClickListener != null) {
            refreshClickListener.onRefreshClick(pageType == TYPE_NETWORK);
        }
        if (retryListener != null) {
            retryListener.onRefresh(true);
        }
    }

    public interface OnRefreshClickListener {
        void onRefreshClick(boolean fromNetwork);
    }

    public interface RefreshClickListener {
        void onRefresh(boolean isRetry);
    }
}
