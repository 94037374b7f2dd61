package cn.prilafen.android.lib.base.ui.refreshLayout.util;

import android.view.View;

/**
 * Whether a scrolling child is at its top (pull to refresh may start) or at its bottom (pull to
 * load more may start).
 */
public final class RefreshScrollUtils {
    private RefreshScrollUtils() {
    }

    /**
     * @param touchSlop passed by callers along with the view; the check needs only the view
     */
    public static boolean canRefresh(View view, int touchSlop) {
        return view != null && !view.canScrollVertically(-1);
    }

    public static boolean canLoadMore(View view, int touchSlop) {
        return view != null && !view.canScrollVertically(1);
    }
}
