/*
 * Reports whether a scrollable view sits at its top edge or its bottom edge, returning true when
 * it cannot scroll further that way. Weex bounce wrappers are unwrapped to their inner view, which
 * is asked through canScrollVertically. A RecyclerView inside a bounce RecyclerView goes through
 * isAtTop instead, and any other view is left to RefreshScrollUtils.
 */
package cn.prilafen.android.weex.component.refresh;

import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.alibaba.android.vlayout.LayoutView;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.taobao.weex.ui.view.listview.ExtendedStaggeredGridLayoutManager;
import com.taobao.weex.ui.view.refresh.wrapper.BounceRecyclerView;
import com.taobao.weex.ui.view.refresh.wrapper.BounceScrollerView;

import java.lang.reflect.Field;

import cn.prilafen.android.lib.base.ui.refreshLayout.util.RefreshScrollUtils;

public class ScrollHelper {

    /**
     * True means the inner view cannot scroll up any further, not that it can.
     */
    public static boolean canScrollUp(View view, int x_direction) {
        if (view instanceof BounceRecyclerView) {
            if (((BounceRecyclerView) view).getInnerView() instanceof RecyclerView) {
                return isAtTop((RecyclerView) ((BounceRecyclerView) view).getInnerView());
            } else {
                return !((BounceRecyclerView) view).getInnerView().canScrollVertically(-1);
            }
        } else if (view instanceof BounceScrollerView) {
            return !((BounceScrollerView) view).getInnerView().canScrollVertically(-1);
        } else {
            return RefreshScrollUtils.canRefresh(view, x_direction);
        }
    }

    /**
     * Bounce RecyclerViews skip isAtTop here; only canScrollVertically(1) is consulted for the
     * bottom.
     */
    public static boolean canScrollDown(View view, int x_direction) {
        if (view instanceof BounceRecyclerView) {
            return !((BounceRecyclerView) view).getInnerView().canScrollVertically(1);
        } else if (view instanceof BounceScrollerView) {
            return !((BounceScrollerView) view).getInnerView().canScrollVertically(1);
        } else {
            return RefreshScrollUtils.canLoadMore(view, x_direction);
        }
    }

    public static boolean isAtTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null || layoutManager.getItemCount() == 0) {
                //no content, can always pull down
                return true;
            }

            int offset = 0;

            // With no laid-out children the offset stays 0, so only the layout manager position
            // checks below decide.
            if (recyclerView.getChildCount() > 0) {
                View firstVisibleChild = recyclerView.getChildAt(0);
                // A first child at least as tall as the list cannot be judged by its top, so the
                // list's own scroll state decides; below API 14, scrollY must also be at or below
                // 0.
                if (firstVisibleChild != null && firstVisibleChild.getMeasuredHeight() >= recyclerView.getMeasuredHeight()) {
                    if (Build.VERSION.SDK_INT < 14) {
                        return !ViewCompat.canScrollVertically(recyclerView, -1) && recyclerView.getScrollY() <= 0;
                    } else {
                        return !ViewCompat.canScrollVertically(recyclerView, -1);
                    }
                }
                View firstChild = recyclerView.getChildAt(0);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) firstChild.getLayoutParams();
                // In a VirtualLayoutManager the first child may be a LayoutView, so the next child
                // or the first visible item is measured instead.
                if (VirtualLayoutManager.class.isInstance(layoutManager)) {
                    if (LayoutView.class.isInstance(firstChild)) {
                        firstChild = recyclerView.getChildAt(1);
                    } else {
                        VirtualLayoutManager vm = (VirtualLayoutManager) layoutManager;
                        firstChild = vm.findViewByPosition(vm.findFirstVisibleItemPosition());
                    }
                }
                // Offset is how far the item sits below its resting place: top 30 with topMargin
                // 10, decor top 0 and padding 20 gives 0, meaning flush with the top.
                offset = firstChild.getTop() - layoutParams.topMargin - getDecorInsetsTop(layoutParams) - recyclerView.getPaddingTop();
            }

            // Being at the top needs offset 0 and a first completely visible item near the start.
            // That means position 0 or none (-1) for linear lists, and a first-span entry below 1
            // for staggered grids. The extended staggered grid allows up to 2 and is tested before
            // the plain staggered branch.
            if (layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() < 1 && offset == 0) {
                return true;
            } else if (layoutManager instanceof ExtendedStaggeredGridLayoutManager && ((ExtendedStaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null)[0] <= 2 && offset == 0) {
                return true;
            } else if (layoutManager instanceof StaggeredGridLayoutManager && ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null)[0] < 1 && offset == 0) {
                return true;
            }
        }

        return false;
    }

    // mDecorInsets is not public, so it is read by reflection; 0 if that fails
    private static int getDecorInsetsTop(RecyclerView.LayoutParams layoutParams) {
        int decorInsetsTop = 0;
        try {
            Field mDecorInsets = RecyclerView.LayoutParams.class.getDeclaredField("mDecorInsets");
            mDecorInsets.setAccessible(true);
            Rect rect = (Rect) mDecorInsets.get(layoutParams);
            decorInsetsTop = rect.top;
        } catch (Exception e) {
        }

        return decorInsetsTop;
    }
}
