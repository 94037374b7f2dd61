package cn.prilafen.android.lib.base.ui.refreshLayout;

import android.view.View;

/**
 * The view above the content of a {@link TwinklingRefreshLayout}, shown while it is pulled down
 * and while the page refreshes. Heights are in pixels; fraction is the pulled height over
 * headHeight (1 or more means releasing starts a refresh).
 */
public interface RefreshHeaderView {
    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    /**
     * The refresh has started.
     */
    void startAnim(float maxHeadHeight, float headHeight);

    /**
     * The refresh has ended; the header closes next.
     */
    void onFinish();

    /**
     * The header is closed.
     */
    void reset();
}
