package cn.prilafen.android.lib.base.ui.refreshLayout;

import android.view.View;

/**
 * The view below the content of a {@link TwinklingRefreshLayout}, shown while it is pulled up and
 * while more loads. The layout reports each step twice, in two vocabularies (pulling up / pull,
 * releasing / release, finish and reset / state and reset); a view implements the ones it needs.
 */
public interface RefreshHeader {
    View getView();

    /**
     * Pulled up by height px of at most maxHeight; fraction is height over the loading height.
     */
    default void onPullingUp(float fraction, float maxHeight, float height) {
    }

    default void onPull(float currentDragPercent, float offset, float extendOffset) {
    }

    default void onScroll(float currentPercent, float rollPercent) {
    }

    default void onPullReleasing(float fraction, float maxHeight, float height) {
    }

    default void onRelease(float currentDragPercent, float offset, float extendOffset) {
    }

    /**
     * Loading has started.
     */
    default void startAnim(float maxHeight, float height) {
    }

    default void onStateChanged(RefreshState state) {
    }

    /**
     * Loading has ended; the view closes next.
     */
    default void onFinish() {
    }

    default void reset() {
    }

    default void onReset() {
    }
}
