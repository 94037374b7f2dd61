/*
 * A ViewPager that wraps any adapter in LoopPagerAdapterWrapper and converts between the wrapper's
 * inner page numbers and the real adapter's positions. As a result, getAdapter, getCurrentItem and
 * setCurrentItem deal only in real positions. pageChangeListener notices when the pager comes to
 * rest on the first or last inner page and jumps, without animation, to the matching real page.
 * Auto-scroll uses a java.util.Timer whose task posts to ScrollHandler, and the handler advances
 * one page.
 */
package cn.prilafen.android.lib.base.ui.baseadapter;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import cn.prilafen.android.lib.base.common.handler.SafeHandler;
import cn.prilafen.android.lib.base.common.util.Logger;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 可无限循环的ViewPager
 */
public class LoopViewPager extends ViewPager {
    private LoopPagerAdapterWrapper wrapper;
    private int intervalMs = 5000;
    /**
     * Inner page count of the wrapper, taken in setAdapter and used by ScrollHandler as its upper
     * bound.
     */
    private int pageCount;
    private Timer timer = new Timer();
    private boolean autoScroll;
    private ScrollHandler handler = new ScrollHandler(this);

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        // The pager is built on the application context, not the context passed in.
        super(context.getApplicationContext(), attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Each call wraps the new adapter afresh; setCurrentItem(0, false) then maps real page 0
        // to its inner position.
        wrapper = new LoopPagerAdapterWrapper(adapter);
        super.setAdapter(wrapper);
        pageCount = wrapper.getCount();
        setCurrentItem(0, false);
        // Removing before adding keeps the listener registered only once, however often setAdapter
        // is called.
        removeOnPageChangeListener(pageChangeListener);
        addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public PagerAdapter getAdapter() {
        return wrapper != null ? wrapper.getRealAdapter() : null;
    }

    @Override
    public int getCurrentItem() {
        return wrapper != null ? wrapper.toRealPosition(super.getCurrentItem()) : 0;
    }

    /**
     * The real page shown at a page number that the pager's listeners receive.
     */
    public int toRealPosition(int innerPosition) {
        return wrapper != null ? wrapper.toRealPosition(innerPosition) : innerPosition;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // setAdapter must have run first, since wrapper is used here without a null check.
        super.setCurrentItem(wrapper.toInnerPosition(item), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Moves only when the real page differs, and always with a smooth scroll.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    /**
     * 启动循环滚动
     *
     * @param auto       是否启动循环滚动
     * @param intervalMs 间断时间，单位毫秒，不大于0时使用5000
     */
    public void setAutoScroll(boolean auto, int intervalMs) {
        // Clearing the listener and timer first lets this be called repeatedly, or with auto false
        // to stop, without stacking tasks. An interval of 0 or less falls back to 5000 ms.
        removeOnPageChangeListener(autoScrollListener);
        resetTimer();
        autoScroll = auto;
        if (auto) {
            addOnPageChangeListener(autoScrollListener);
            this.intervalMs = intervalMs > 0 ? intervalMs : 5000;
            timer.schedule(new ScrollTask(handler), this.intervalMs, this.intervalMs);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            resetTimer();
            // onDetachedFromWindow cancels the timer, so reattaching with auto-scroll on needs a
            // fresh Timer and task.
            timer.schedule(new ScrollTask(handler), intervalMs, intervalMs);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        timer.cancel();
        super.onDetachedFromWindow();
    }

    ViewPager.OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        private float lastSelected = -1;
        private float lastOffset = -1;


        @Override
        public void onPageScrollStateChanged(int state) {
            if (wrapper != null) {
                int position = LoopViewPager.super.getCurrentItem();
                int realPosition = wrapper.toRealPosition(position);

                // 停在首尾的占位页时，无动画跳回对应的真实页
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (position == 0 || position == wrapper.getCount() - 1) {
                        LoopViewPager.this.setCurrentItem(realPosition, false);
                    }
                }
            }
        }


        @Override
        public void onPageScrolled(int position, float offset, int offsetPixel) {
            if (wrapper != null) {
                int realPosition = wrapper.toRealPosition(position);
                // Two consecutive callbacks with zero offset on an end page mean the pager has
                // settled there. It then jumps to the real page without animation, as
                // onPageScrollStateChanged does on idle.
                if (offset == 0
                        && lastOffset == 0
                        && (position == 0 || position == wrapper.getCount() - 1)) {
                    setCurrentItem(realPosition, false);
                }
            }
            lastOffset = offset;
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            int realPosition = wrapper.toRealPosition(position);

            if (lastSelected != realPosition) {
                lastSelected = realPosition;
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }
    };

    ViewPager.OnPageChangeListener autoScrollListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Restarting the timer on every selection, manual or automatic, makes the next
            // automatic advance wait a full interval after the latest page change.
            resetTimer();
            timer.schedule(new ScrollTask(handler), intervalMs, intervalMs);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    private void resetTimer() {
        // A cancelled java.util.Timer rejects new tasks, so a new one is created. If that
        // allocation fails, the error is logged and the cancelled timer stays in the field.
        timer.cancel();
        try {
            timer = new Timer();
        } catch (OutOfMemoryError e) {
            Logger.e("", LoopViewPager.class.getSimpleName() + "\n" + e.getMessage());
        }
    }

    private static class ScrollTask extends TimerTask {
        private ScrollHandler handler;

        public ScrollTask(ScrollHandler handler) {
            this.handler = handler;
        }

        /**
         * Runs on the Timer's background thread, so it only sends a message and leaves moving the
         * pager to the handler.
         */
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    }

    private static class ScrollHandler extends SafeHandler {
        private ScrollHandler(LoopViewPager pager) {
            super(pager);
        }

        @Override
        public void handle(Object reference, Message msg) {
            advance((LoopViewPager) reference, msg);
        }

        public void advance(LoopViewPager viewPager, Message msg) {
            // next is a real position compared against the wrapper's inner count; nothing moves
            // when it is not below pageCount.
            int next = viewPager.getCurrentItem() + 1;
            if (next < viewPager.pageCount) {
                viewPager.setCurrentItem(next);
            }
        }
    }
}
