package cn.prilafen.android.lib.base.ui.refreshLayout.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshHeader;

/**
 * The load-more view under a list: says what releasing will do, with a spinner while loading.
 */
public class BallPulseView extends FrameLayout implements RefreshHeader {
    private final TextView textView;
    private final ProgressBar progressBar;

    public BallPulseView(Context context) {
        this(context, null);
    }

    public BallPulseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lib_refresh_header_view, this, true);
        textView = (TextView) findViewById(R.id.lib_tv_refresh_text);
        progressBar = (ProgressBar) findViewById(R.id.lib_pb_refresh);
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxHeight, float height) {
        textView.setText(fraction >= 1f ? R.string.lib_load_more_release : R.string.lib_load_more_pull_up);
    }

    @Override
    public void startAnim(float maxHeight, float height) {
        progressBar.setVisibility(VISIBLE);
        textView.setText(R.string.lib_load_more_loading);
    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        textView.setText(R.string.lib_load_more_pull_up);
    }
}
