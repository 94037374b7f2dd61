package cn.prilafen.android.lib.base.ui.refreshLayout;

/**
 * Told what a {@link TwinklingRefreshLayout} does; override the steps of interest.
 */
public abstract class RefreshListener {
    /**
     * A refresh has started; call finishRefreshing() when it is done.
     */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /**
     * Loading more has started; call finishLoadmore() when it is done.
     */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }

    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    /**
     * The header was released before it was pulled far enough; no refresh starts.
     */
    public void onRefreshCanceled() {
    }

    public void onFinishRefresh() {
    }
}
