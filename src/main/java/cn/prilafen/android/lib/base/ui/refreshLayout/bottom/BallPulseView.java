package cn.prilafen.android.lib.base.ui.refreshLayout.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshHeader;

/**
 * The load-more view under a list: says what releasing will do, with a spinner while loading.
 */
public class BallPulseView extends RefreshTextView implements RefreshHeader {

    public BallPulseView(Context context) {
        this(context, null);
    }

    public BallPulseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxHeight, float height) {
        show(fraction >= 1f ? R.string.lib_load_more_release : R.string.lib_load_more_pull_up, false);
    }

    @Override
    public void startAnim(float maxHeight, float height) {
        show(R.string.lib_load_more_loading, true);
    }

    @Override
    public void reset() {
        show(R.string.lib_load_more_pull_up, false);
    }
}
