package cn.prilafen.android.lib.base.ui.refreshLayout.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshHeaderView;

/**
 * The app's pull-to-refresh header: a line of text that says what releasing will do, with a
 * spinner while the page refreshes.
 */
public class FishPullDownView extends FrameLayout implements RefreshHeaderView {
    private final TextView textView;
    private final ProgressBar progressBar;

    public FishPullDownView(Context context) {
        this(context, null);
    }

    public FishPullDownView(Context context, AttributeSet attrs) {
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
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        textView.setText(fraction >= 1f ? R.string.lib_refresh_release : R.string.lib_refresh_pull_down);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        textView.setText(fraction >= 1f ? R.string.lib_refresh_release : R.string.lib_refresh_pull_down);
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        progressBar.setVisibility(VISIBLE);
        textView.setText(R.string.lib_refresh_refreshing);
    }

    @Override
    public void onFinish() {
        progressBar.setVisibility(GONE);
        textView.setText(R.string.lib_refresh_done);
    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        textView.setText(R.string.lib_refresh_pull_down);
    }
}
