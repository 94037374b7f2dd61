/*
 * Loop pager with timed auto scroll: a Handler message SCROLL_WHAT triggers scrollOnce and
 * reschedules itself every interval, with at most one such message pending. Touch input can pause
 * auto scroll on down or move and resume it on up, and a flag marks scrolls that came from that
 * released touch. At construction, a scroller with an adjustable duration factor is swapped into
 * ViewPager's private scroller field by reflection to change the page slide speed.
 */
package cn.prilafen.android.stages.commonview.scroll;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.ui.baseadapter.LoopViewPager;

import java.lang.reflect.Field;

/**
 * 无限循环的 viewPager
 */
public class AutoScrollLoopViewPager extends LoopViewPager {
    public static final int SCROLL_WHAT = 0;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    /**
     * Default delay between automatic steps, in milliseconds.
     */
    public static final int DEFAULT_INTERVAL = 4000;

    private long interval = DEFAULT_INTERVAL;
    private int direction = RIGHT;
    private boolean stopScrollWhenTouch = true;
    private boolean isAutoScroll = false;
    private boolean isStopByTouch = false;
    private float touchX = 0.0f, downX = 0.0f;
    private boolean mScrollByHand = false;//判断用户是否手动滑动
    private CustomDurationScroller scroller = null;
    private boolean mHasDisallowInterceptTouchEvent = true;//是否禁止父布局拦截touchEvent

    public AutoScrollLoopViewPager(Context paramContext) {
        super(paramContext);
        init();
    }

    public AutoScrollLoopViewPager(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init();
    }

    private void init() {
        // The handler must exist before any start or stop call, since both use it.
        this.handler = new MyHandler();
        setViewPagerScroller();
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // The first step comes one interval after this call.
        sendScrollMessage(this.interval);
    }

    public void startAutoScroll(int delayTimeInMills) {
        isAutoScroll = true;
        sendScrollMessage(delayTimeInMills);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeMessages(SCROLL_WHAT);
    }

    /**
     * 设置 viewPager 切换动画的时长系数
     */
    public void setScrollDurationFactor(double scrollFactor) {
        // Uses the scroller installed by setViewPagerScroller, so it relies on that reflection
        // having succeeded.
        scroller.setScrollDurationFactor(scrollFactor);
    }

    private Handler handler;

    private void sendScrollMessage(long delayTimeInMilliseconds) {
        /** remove messages before, keeps one message is running at most **/
        handler.removeMessages(SCROLL_WHAT);
        handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMilliseconds);
    }

    /**
     * 通过反射获取 {@link ViewPager # mScroller} 属性，实现自定义动画效果
     */
    private void setViewPagerScroller() {
        try {
            // ViewPager keeps its scroller and default interpolator in private fields. The
            // replacement reuses the same interpolator so only the duration changes.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            scroller = new CustomDurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scroller.setScrollDurationFactor(2);// 滑动速度,值越小滑动越快

            // Any failure before this point leaves the stock scroller in place, and scroller stays
            // null.
            scrollerField.set(this, scroller);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行一次滑动
     */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        int totalCount;
        // Nothing to scroll with no adapter or with only one page.
        if (adapter == null || (totalCount = adapter.getCount()) <= 1) {
            return;
        }

        // Any direction value other than LEFT moves right. With 5 pages, moving right from 4 gives
        // 5, which equals totalCount and is passed to setCurrentItem as it is.
        int nextItem = (direction == LEFT) ? --currentItem : ++currentItem;
        if (nextItem < 0) {
            setCurrentItem(-1, true);
        } else if (nextItem == totalCount) {
            setCurrentItem(totalCount, true);//不循环
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCROLL_WHAT:
                    // Stops rescheduling once the hosting Activity is finishing; otherwise it
                    // scrolls and queues the next step.
                    if (getContext() instanceof Activity &&
                            ((Activity) getContext()).isFinishing()) {
                        stopAutoScroll();
                    } else {
                        scrollOnce();
                        sendScrollMessage(interval);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setDisallowInterceptTouchEvent(boolean disallowInterceptTouchEvent) {
        this.mHasDisallowInterceptTouchEvent = disallowInterceptTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            // Pauses only while auto scroll is on, and records that the touch caused the pause so
            // the matching up event resumes it.
            if ((ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE)
                    && isAutoScroll) {
                isStopByTouch = true;
                stopAutoScroll();
            } else if (ev.getAction() == MotionEvent.ACTION_UP && isStopByTouch) {
                isStopByTouch = false;
                startAutoScroll();
                // mScrollByHand stays true only during the super.onTouchEvent call below for this
                // up event, so page callbacks fired from it can tell the scroll came from the
                // user.
                mScrollByHand = true;
            }
        }

        touchX = ev.getX();

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = touchX;
        }

        if (mHasDisallowInterceptTouchEvent) {
            // Keeps a scrolling parent from taking over a gesture that is on this pager.
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean result = false;
        // Exceptions from the base handling are logged, and the event is then reported as
        // unhandled.
        try {
            result = super.onTouchEvent(ev);

        } catch (Exception e) {
            Logger.e(AutoScrollLoopViewPager.class.getSimpleName(), "onTouchEvent Exception");
        }
        mScrollByHand = false;
        return result;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getDirection() {
        // Any stored value other than LEFT is reported as RIGHT, matching how scrollOnce treats
        // it.
        return (direction == LEFT) ? LEFT : RIGHT;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public boolean isStopScrollWhenTouch() {
        return stopScrollWhenTouch;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public boolean isStopByTouch() {
        return isStopByTouch;
    }

    public boolean ismScrollByHand() {
        return mScrollByHand;
    }

}
