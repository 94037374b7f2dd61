/*
 * ViewPager that, given more than one page, wraps its adapter in InfinitePagerAdapter and starts
 * on position 1. On each idle scroll state it jumps without animation from an end copy to its
 * matching real page, so swiping appears endless. Optional auto scroll uses a Timer whose task
 * only sends a message to a handler, so page changes go through the handler rather than the timer
 * thread. Each page selection restarts the timer, and detaching cancels it while attaching again
 * rebuilds it if auto scroll was on.
 */
package cn.prilafen.android.stages.commonview.infinite;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;

import cn.prilafen.android.lib.base.common.handler.SafeHandler;
import cn.prilafen.android.lib.base.common.util.Logger;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Timer;
import java.util.TimerTask;

public class InfiniteViewPager extends ViewPager {
    /**
     * Delay and period in milliseconds between automatic page steps.
     */
    private static final int SCROLL_INTERVAL = 3000;
    private GestureDetector gestureDetector;
    public boolean mIsInfinite = false;
    /**
     * Page count of the adapter actually installed, including the two extra pages when wrapped.
     * Both the end-jump listener and the auto step read it.
     */
    private int mCount;
    Timer timer;
    MyHandler mHandler;
    private boolean mAutoScroll;

    public InfiniteViewPager(Context context) {
        this(context, null);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        timer = new Timer();
        mHandler = new MyHandler(this);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The adapter must be non-null. Single-page or empty adapters are installed as they are,
        // since wrapping one page would only duplicate it.
        if (adapter.getCount() > 1) {
            InfinitePagerAdapter infinitePagerAdapter = new InfinitePagerAdapter(adapter);
            mCount = infinitePagerAdapter.getCount();
            super.setAdapter(infinitePagerAdapter);
        } else {
            mCount = adapter.getCount();
            super.setAdapter(adapter);
        }

        // Removed first so that calling setAdapter again never registers the listener twice.
        removeOnPageChangeListener(mInfiniteImpl);
        if (mCount > 1) {
            mIsInfinite = true;
            // Position 1 is the first real page; position 0 is the copy of the last one.
            setCurrentItem(1, false);
            addOnPageChangeListener(mInfiniteImpl);
        }
    }

    OnPageChangeListener mInfiniteImpl = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            NBSActionInstrumentation.onPageSelectedEnter(i, this);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // Jumps only once scrolling is idle, so the swap is not seen mid-swipe. With 3 real
            // pages mCount is 5, so idle at 0 goes to 3 and idle at 4 goes to 1.
            if (i == ViewPager.SCROLL_STATE_IDLE) {
                if (getCurrentItem() == 0) {
                    setCurrentItem(mCount - 2, false);
                } else if (getCurrentItem() == mCount - 1) {
                    setCurrentItem(1, false);
                }
            }
        }
    };

    public void setAutoScroll(boolean autoScroll) {
        mAutoScroll = autoScroll;
        removeOnPageChangeListener(mAutoScrollImpl);
        // A cancelled Timer cannot schedule again, so resetTimer replaces it before the task is
        // scheduled.
        resetTimer();
        if (autoScroll) {
            addOnPageChangeListener(mAutoScrollImpl);
            timer.schedule(new AutoScrollTask(), SCROLL_INTERVAL, SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            // Rebuilds the timer that onDetachedFromWindow cancelled.
            setAutoScroll(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeOnPageChangeListener(mAutoScrollImpl);
        timer.cancel();
        super.onDetachedFromWindow();
    }

    OnPageChangeListener mAutoScrollImpl = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Restarting here means a manual swipe also pushes the next automatic step a full
            // interval away.
            resetTimer();
            timer.schedule(new AutoScrollTask(), SCROLL_INTERVAL, SCROLL_INTERVAL);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void resetTimer() {
        timer.cancel();
        try {
            timer = new Timer();
        } catch (OutOfMemoryError e) {
            Logger.e("StagesApp", InfiniteViewPager.class.getSimpleName() + "\n" + e.getMessage());
        }
    }

    /**
     * 切换下一页
     */
    class AutoScrollTask extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    }

    private static class MyHandler extends SafeHandler<InfiniteViewPager> {
        private MyHandler(InfiniteViewPager instance) {
            super(instance);
        }

        @Override
        public void handle(InfiniteViewPager instance, Message msg) {
            // Steps forward by one with animation. Reaching the last copy page is allowed, and the
            // idle-state listener then jumps back to position 1.
            int current = instance.getCurrentItem() + 1;
            if (current < instance.mCount) {
                instance.setCurrentItem(current);
            }
        }
    }
}
