package cn.prilafen.android.user.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.android.lib.base.ui.listener.OnStateChangeListener;

/**
 * Follows the "mine" list: how far its header has scrolled out (reported as the state, in px),
 * which items it shows while it moves, and the first one when it rests.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {

    private final OnStateChangeListener listener;
    private View headerView;
    private View rootView;

    public ScrollListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * @param headerView the list's first item, whose top gives the scrolled distance
     * @param rootView   the page, kept for the height the header scrolls under
     */
    public void bindViews(View headerView, View rootView) {
        this.headerView = headerView;
        this.rootView = rootView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int[] range = visibleRange(recyclerView);
        // Once the header has left the list its distance no longer changes the page.
        if (headerView != null && headerView.getParent() == recyclerView) {
            listener.onStateChanged(-headerView.getTop());
        } else if (rootView != null) {
            listener.onStateChanged(Integer.MAX_VALUE / 2);
        }
        listener.onItemMoved(recyclerView, range[0], range[1]);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            listener.onItemChanged(recyclerView, visibleRange(recyclerView)[0]);
        }
    }

    private static int[] visibleRange(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) manager;
            return new int[]{linear.findFirstVisibleItemPosition(), linear.findLastVisibleItemPosition()};
        }
        return new int[]{0, 0};
    }
}
