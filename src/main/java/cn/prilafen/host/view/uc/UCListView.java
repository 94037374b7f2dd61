/*
 * RecyclerView meant to sit inside another RecyclerView, possibly within a ViewPager. When
 * attached, it walks up its ancestors to the nearest enclosing RecyclerView. On each touch-down it
 * asks that list not to intercept, so the gesture stays with this inner list.
 */
package cn.prilafen.host.view.uc;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 个人中心列表
 */

public class UCListView extends RecyclerView {

    private RecyclerView mParent;

    private ViewPager viewPager;

    public UCListView(Context context) {
        super(context);
    }

    public UCListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UCListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // The walk stops at the first RecyclerView ancestor; a ViewPager met on the way is kept,
        // and if there are several, the one nearest that RecyclerView wins.
        while(parent != null && !(parent instanceof RecyclerView)) {
            if (parent instanceof ViewPager) {
                viewPager = (ViewPager) parent;
            }
            parent = parent.getParent();
        }

        if (parent != null)
            mParent = (RecyclerView) parent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Only the down event needs the request, since the flag then holds for the rest of the
        // gesture; with no enclosing RecyclerView nothing is requested.
        if (mParent != null && e.getAction() == MotionEvent.ACTION_DOWN) {
            mParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(e);
    }
}
