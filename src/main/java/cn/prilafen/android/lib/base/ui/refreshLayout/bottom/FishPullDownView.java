package cn.prilafen.android.lib.base.ui.refreshLayout.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshHeaderView;

/**
 * The app's pull-to-refresh header: a line of text that says what releasing will do, with a
 * spinner while the page refreshes.
 */
public class FishPullDownView extends RefreshTextView implements RefreshHeaderView {

    public FishPullDownView(Context context) {
        this(context, null);
    }

    public FishPullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        show(fraction >= 1f ? R.string.lib_refresh_release : R.string.lib_refresh_pull_down, false);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        show(fraction >= 1f ? R.string.lib_refresh_release : R.string.lib_refresh_pull_down, false);
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        show(R.string.lib_refresh_refreshing, true);
    }

    @Override
    public void onFinish() {
        show(R.string.lib_refresh_done, false);
    }

    @Override
    public void reset() {
        show(R.string.lib_refresh_pull_down, false);
    }
}
