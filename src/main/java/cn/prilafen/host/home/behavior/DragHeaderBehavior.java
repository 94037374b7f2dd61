/*
 * Moves the refresh-layout header up and down by nested vertical scrolls from the home list, and
 * passes touch events back to the header when it is raised. Nested pre-scroll deltas from a
 * RecyclerView with id rv_home_list become header translationY between
 * -RecyclerViewBehavior.topOffset and 0. This only happens while that list shows its first item
 * fully, and any leftover delta stays with the list. ACTION_DOWN in the intercept path resets the
 * per-gesture flags that consumeNestedPreScroll and canScrollHeader read, so a gesture must pass
 * through the intercept before its nested scrolls arrive. On its first WRAP_CONTENT layout, the
 * header's height is fixed from the screen width.
 */
package cn.prilafen.host.home.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;

import com.prilafen.app.ui.R;

public class DragHeaderBehavior extends CoordinatorLayout.Behavior {
    //按下时的Y点
    private float downY;
    //头部是否已上移到最大距离，如果为true则不允许继续向上滑动
    private boolean upReached;
    //列表是否已回到顶部
    private boolean topReached;
    /**
     * Static, so every instance shares it; holds the first fully visible list position from the
     * previous nested pre-scroll, or -1 before any.
     */
    public static int lastPosition = -1;

    public DragHeaderBehavior() {
        super();
    }

    public DragHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return interceptDragTouch(parent, (TwinklingRefreshLayout) child, ev);
    }

    /**
     * header上移后，在可滚动范围内按下并向下拖动时拦截事件
     * */
    public boolean interceptDragTouch(CoordinatorLayout parent, TwinklingRefreshLayout child, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears both limits so the header may move again.
                topReached = false;
                upReached = false;
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                Logger.log("DragHeaderBehavior","head up" + event.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.log("DragHeaderBehavior","head move" + event.getRawY());
                //1.header发生偏移 2.按下的点在可滚动范围内 3.向下拖动
                if (child.getTranslationY() < 0 && downY < child.getTranslationY() + RecyclerViewBehavior.topOffset && event.getY() > downY) {
                    return true;
                }
                break;
        }

        // The default Behavior interception returns false, so events other than the matched move
        // pass on.
        return super.onInterceptTouchEvent(parent, child, event);
    }

    /**
     * 消费滑动事件(横向不处理)
     */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return shouldAcceptNestedScroll(coordinatorLayout, (TwinklingRefreshLayout) child, directTargetChild, target, axes, type);
    }

    public boolean shouldAcceptNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull TwinklingRefreshLayout child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        //只接受垂直方向的嵌套滑动
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * 拦截向上/下滑动事件，自行实现移动
     */
    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        consumeNestedPreScroll(coordinatorLayout, (TwinklingRefreshLayout) child, target, dx, dy, consumed, type);
    }

    public void consumeNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull TwinklingRefreshLayout child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        Logger.log("DragHeaderBehavior","nested scroll dy" + dy);
        // Walks up from the scrolling target; if the target is not inside the list, null leaves
        // the header and consumed untouched.
        RecyclerView homeList = findHomeList(target);//获取列表
        if (null != homeList) {
            int pos = ((LinearLayoutManager) homeList.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            // Reaching position 0 from a larger position, that is, the list just scrolled back to
            // its top, locks the header for the rest of this gesture through topReached.
            if (pos == 0 && pos < lastPosition) {

                topReached = true;
            }
            Logger.log("DragHeaderBehavior", "lastPosition="+lastPosition);
            Logger.log("DragHeaderBehavior","pos="+pos);
            if (canScrollHeader(child, dy) && pos == 0) {
                // A positive dy is an upward finger move, so subtracting it raises the header; for
                // example translationY -100 with dy 30 gives -130.
                float destOffset = child.getTranslationY() - dy;
                //最多上移topOffset
                if (destOffset < -RecyclerViewBehavior.topOffset) {
                    // Once the header is clamped, only the distance it actually moved is consumed,
                    // so the rest of dy stays with the list.
                    consumed[1] = (int) (child.getTranslationY() + RecyclerViewBehavior.topOffset);//不消费掉多余距离
                    // Example: topOffset 402, translationY -390 and dy 30 give dest -420. Only 12
                    // is consumed, the header is pinned at -402, and upReached then blocks further
                    // upward moves.
                    child.setTranslationY(-RecyclerViewBehavior.topOffset);
                    upReached = true;
                    Logger.log("DragHeaderBehavior","upReach=" + ( -RecyclerViewBehavior.topOffset));
                } else if (destOffset > 0 || homeList.getY() + destOffset > RecyclerViewBehavior.topOffset) {//超出下限则复位
                    consumed[1] = dy;
                    child.setTranslationY(0);
                    Logger.log("DragHeaderBehavior","center=" + (0.0F));
                } else {
                    // Within range the header follows the finger and takes the whole delta.
                    consumed[1] = dy;
                    child.setTranslationY(destOffset);
                    Logger.log("DragHeaderBehavior","else=" + (destOffset));
                }
            }

            // Updated on every pre-scroll that finds the list, whether or not the header moved.
            lastPosition = pos;
            Logger.log("DragHeaderBehavior", "consumed=" + consumed[1]);
        }


    }

    /**
     * 用来控制刷新头的布局占比
     *
     * @param parent child的父亲
     * @param child  当前UI
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return layoutHeader(parent, (TwinklingRefreshLayout) child, layoutDirection);
    }

    public boolean layoutHeader(CoordinatorLayout parent, TwinklingRefreshLayout child, int layoutDirection) {
        boolean result = false;
        CoordinatorLayout.LayoutParams params = ((CoordinatorLayout.LayoutParams) child.getLayoutParams());
        // Only a WRAP_CONTENT height is replaced. setLayoutParams requests another layout, and on
        // that pass the fixed height sends the header to the default layout.
        if (params.height == CoordinatorLayout.LayoutParams.WRAP_CONTENT) {
            //高度按照屏幕宽度的固定比例设置
            params.height = BaseConfig.getScreenWidth() * 228 / 375;
            child.setLayoutParams(params);
            result = true;
        } else {
            result = super.onLayoutChild(parent, child, layoutDirection);
        }
        return result;
    }

    /**
     * 返回是否还能继续滑动
     */
    private boolean canScrollHeader(View child, float disY) {
        Logger.log("DragHeaderBehavior", "child getTranslationY" +child.getTranslationY());
        boolean canUp = true;
        // Blocks only an upward move (positive delta), and only when the header sits exactly at
        // the top limit after a clamp in this gesture.
        if (disY > 0) {
            if (child.getTranslationY() == -RecyclerViewBehavior.topOffset) {
                if (upReached) {
                    canUp = false;
                }
            }

        }
        // Once the list has returned to its top during this gesture, neither direction is allowed.
        if(topReached){
            canUp = false;
        }
        return canUp;
    }

    /**
     * 查找子View中的HomeList
     */
    private RecyclerView findHomeList(View target) {
        RecyclerView homeList = null;
        try {
            if (null == target) {
                return null;
            }
            // Matches by type and id; otherwise it recurses to the parent.
            if (target instanceof RecyclerView && target.getId() == R.id.rv_home_list) {
                homeList = (RecyclerView) target;
            } else {
                // The cast to View fails when the chain reaches a parent that is not a View, and
                // the catch turns that into null.
                homeList = findHomeList((View) target.getParent());
            }
        } catch (Exception e) {
            homeList = null;
        }
        return homeList;
    }
}
