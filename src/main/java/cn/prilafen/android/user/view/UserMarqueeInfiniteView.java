/*
 * Cycles through a list of items on a Handler: each item is handed to onHideAnimationEnd,
 * onShowAnimationEnd runs after a fixed delay, and after the same delay again the next item
 * follows, wrapping back to the first. setData resets the position and restarts the cycle, and
 * stop cancels every pending step.
 */
package cn.prilafen.android.user.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

public abstract class UserMarqueeInfiniteView<T> extends LinearLayout {
    private Handler handler;
    private final long DURATION_TIME = 100;
    private final long MAX_TIME = 6000;
    private final long MIN_TIME = 1000;
    private List<T> mData;
    /**
     * Starts at −1 so the first createNextIndex call yields 0.
     */
    private int mCurrentIndex = -1;
    private final long NO_DELAY = 0;

    /**
     * Called from the constructor, before any subclass field initializers run, so it must not rely
     * on them.
     */
    public abstract void initView();

    public abstract void onHideAnimationEnd(T bullBean);

    public abstract void onShowAnimationEnd();

    public UserMarqueeInfiniteView(Context context) {
        this(context, null);
    }

    public UserMarqueeInfiniteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initView();
    }

    private void init() {
        resetAnimation();
        // A Handler made this way uses the looper of the thread running the constructor.
        handler = new Handler();
    }

    /**
     * Needs a non-empty list: the first item is bound immediately, and an empty list makes the
     * modulo in createNextIndex divide by zero.
     */
    public synchronized void setData(List<T> data) {
        reset(data);
        startLoop();
    }

    private void reset(List<T> t) {
        mData = t;
        mCurrentIndex = -1;
    }

    public void resetAnimation() {

    }

    private long getHideTime() {
        return 3000;
    }

    private long getShowTime() {
        return 3000;
    }

    private void postHideAnimation(long delayTime) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doAfterAnimation(true);
                }
            }, delayTime);
        }
    }

    private void postShowAnimation(long delayTime) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doAfterAnimation(false);
                }
            }, delayTime);
        }
    }

    /**
     * Reposts with no delay instead of running inline; each phase schedules the next, so the loop
     * goes on until stop or startLoop clears the queue.
     */
    private void doAfterAnimation(final boolean isHideAnimationEnd) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isHideAnimationEnd) {//隐藏动画结束
                        onHideAnimationEnd(mData.get(createNextIndex(mCurrentIndex, mData.size())));
                        postShowAnimation(createRandomTime());
                    } else {//显示动画结束
                        onShowAnimationEnd();
                        postHideAnimation(createRandomTime());
                    }
                }
            }, NO_DELAY);
        }
    }

    public void startLoop() {
        if (handler == null) {
            handler = new Handler();
        }
        // Drops steps still queued from an earlier loop so two chains never run at once.
        handler.removeCallbacksAndMessages(null);
        onHideAnimationEnd(mData.get(createNextIndex(mCurrentIndex, mData.size())));
        onShowAnimationEnd();
        // Every delay is 3000 ms, so each item is bound, shown 3 s later and replaced 3 s after
        // that: 6 s per item.
        postHideAnimation(getShowTime());
    }

    private long createRandomTime() {
        return 3000;
    }

    /**
     * Also stores the result as the current index. Example with 3 items: −1 → 0 → 1 → 2 → 0.
     */
    public int createNextIndex(int src, int max) {
        mCurrentIndex = ((src + 1) % max);
        return mCurrentIndex;
    }

    public void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
