/*
 * Keeps pull-to-refresh from stealing a touch gesture once that gesture is judged horizontal, so
 * that a horizontally scrolling child such as a ViewPager gets the move events. ACTION_DOWN
 * records the start point, each ACTION_MOVE compares the finger's travel on both axes against the
 * touch slop, and ACTION_UP or ACTION_CANCEL clears the flag that decides whether interception is
 * skipped.
 */
package cn.prilafen.dnh.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 解决滑动ViewPager嵌SwipeRefreshLayout和触发下拉刷新事件冲突问题
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private float downY;
    private float downX;
    /**
     * Set once per gesture and cleared on down, up and cancel, so a gesture that is judged
     * horizontal stays horizontal until it ends.
     */
    private boolean horizontalDrag;
    private final int touchSlop;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slop scales with screen density, so the threshold is a device-dependent number of
        // pixels.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_DOWN:
                downY = event.getY(); // 记录手指按下时的位置
                downX = event.getX();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal, every later move is left to the children
                // without asking the parent class again.
                if (horizontalDrag) {
                    return false;
                }

                float moveY = event.getY();
                float moveX = event.getX();

                float absDiffX = Math.abs(moveX - downX);
                float absDiffY = Math.abs(moveY - downY);

                // 判断是否滑动高度Y小于滑动宽度X
                if (absDiffX > touchSlop && absDiffX > absDiffY) {
                    // For example, with a slop of 16px, a move 30px across and 10px down is judged
                    // horizontal; a move 10px across and 30px down is not.
                    horizontalDrag = true;
                    return false;
                }
                break;
            default:
                break;
        }
        // Vertical or still-undecided moves, and all other actions, go to SwipeRefreshLayout's own
        // logic, which may start the refresh pull.
        return super.onInterceptTouchEvent(event);
    }
}
