/*
 * Turns a RecyclerView's scroll position into a 0–255 alpha for a header that fades in, measured
 * by where an anchor view sits in the window. setViews must be called before onScrolled does
 * anything. Results go to the ScrollListener given at construction.
 */
package cn.prilafen.host.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.ui.scroll.ScrollListener;

/**
 * 顶部悬浮栏的伴随滚动列表
 * RecyclerView滚动的时候，改变标题栏透明度
 */
public class ScrollAlphaListener extends RecyclerView.OnScrollListener {

    private View anchorView; //定位View
    private View contentView; //效果View
    private ScrollListener callback; //事件回调
    /**
     * Set by the constructor to 100dp in pixels, the distance over which the fade runs.
     */
    private int threshold; //起始渐变高度阈值
    private int absY;
    private int alpha;

    public void setViews(View anchorView, View contentView) {
        this.anchorView = anchorView;
        this.contentView = contentView;
    }

    public ScrollAlphaListener(ScrollListener callback) {
        this.callback = callback;
        threshold = DensityUtils.dip2px(BaseConfig.getAppContext(), 100.0F);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (callback != null) callback.onItemChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Scrolls are ignored until setViews supplies both views, and only a LinearLayoutManager
        // is handled.
        if (anchorView == null || contentView == null) return;

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            int[] loc = new int[2];
            anchorView.getLocationInWindow(loc);

            LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
            int firstPosition = layoutManager.findFirstVisibleItemPosition();

            absY = Math.abs(loc[1]);
            Logger.debug("XXXX", "mAbsLocY=" + absY);
            Logger.debug("XXXX", "firstPosition=" + firstPosition);

            // The fade applies only while the anchor is within the threshold and the first visible
            // item is position 0 or none; otherwise alpha is full. Example: with a 300px threshold
            // and the anchor at y = -150, the ratio is 150/300 = 0.5 and alpha is 127.
            float ratio = absY < threshold && firstPosition < 1 ? (float) absY / threshold : 1; // 只有第一个项可见，才开始渐变
            alpha = (int) (255 * ratio);
            if (callback != null) {
                callback.onStateChanged(alpha);
                // The third argument is the anchor's absolute y, not the scroll delta dy.
                callback.onItemMoved(recyclerView, dx, absY);
            }
        }
    }
}
