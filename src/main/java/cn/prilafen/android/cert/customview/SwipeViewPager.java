/*
 * A ViewPager whose swiping can be switched off and whose one-argument setCurrentItem uses a
 * stored smooth-scroll choice.
 */
package cn.prilafen.android.cert.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeViewPager extends ViewPager {

    private boolean mIsPanDisabled;
    private boolean mSmoothScroll;

    public SwipeViewPager(Context context) {
        super(context);
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否能左右滑动
     */
    public void disablePan(boolean disable) {
        mIsPanDisabled = disable;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.mSmoothScroll = smoothScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the pager never intercepts, so child views keep their touches.
        return !mIsPanDisabled && super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, touches reaching the pager are consumed without paging.
        return mIsPanDisabled || super.onTouchEvent(ev);
    }


    @Override
    public void setCurrentItem(int item) {
        // mSmoothScroll defaults to false, so page changes jump until setSmoothScroll(true).
        super.setCurrentItem(item, mSmoothScroll);
    }

}
