/*
 * Abstract view that cycles through a list of items with hide and show animations, all driven by
 * one Handler. A posted hide runs the hide animation, and after its duration the subclass gets the
 * next item through onHideAnimationEnd. A posted show then runs the show animation and calls
 * onShowAnimationEnd, which posts the next hide. setData and attaching to a window restart the
 * loop, detaching removes all pending callbacks, and a null or empty list stops it.
 */
package cn.prilafen.android.stages.commonview.marquee;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.prilafen.android.stages.util.AnimationUtils2;

import java.util.List;

public abstract class StagesMarqueeInfiniteView<T> extends LinearLayout {
    private final long DURATION_TIME = 100L;
    private Animation animationShow, animationHide;
    private Handler handler;
    private final long MAX_TIME = 6000l;
    private final long MIN_TIME = 1000l;
    private int mCurrentIndex = -1;
    private final long NO_DELAY = 0l;
    private List<T> mData;

    public StagesMarqueeInfiniteView(Context context) {
        this(context, null);
    }

    public StagesMarqueeInfiniteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs before initView so the handler and animations exist when the subclass builds
        // its views. initView is called from this constructor, before any subclass field
        // initializers run.
        init();
        initView();
        ButterKnife.bind(this);
    }

    private void init() {
        resetAnimation();
        handler = new Handler();
    }

    public synchronized void setData(List<T> list) {
        // reset sets the index to -1, so the first item delivered is index 0.
        reset(list);
        startLoop();
    }

    private void reset(List<T> list) {
        this.mData = list;
        this.mCurrentIndex = -1;
        // Stops any running animation and creates new Animation objects for the new data.
        clearAnimation();
        resetAnimation();
    }

    public void resetAnimation() {
        animationShow = AnimationUtils2.createShowAnimation(DURATION_TIME);
        animationHide = AnimationUtils2.createHideAnimation(DURATION_TIME);
    }


    private void postHideAnimation(long delayMills) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAnimation(animationHide);
                    doAfterAnimation(animationHide, true);
                }
            }, getHideTime());
        }
    }

    private long getHideTime() {
        return 3000L;
    }

    private long getShowTime() {
        return 4000L;

    }

    private void postShowAnimation(long delayMills) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAnimation(animationShow);
                    doAfterAnimation(animationShow, false);
                }
            }, getShowTime());
        }
    }

    public abstract void initView();

    public abstract void onHideAnimationEnd(T t);

    public abstract void onShowAnimationEnd();

    private void doAfterAnimation(Animation animation, final boolean isHideAnimationEnd) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isHideAnimationEnd) {
                    // mData and mCurrentIndex are read when this runs, not when it was posted.
                    // startLoop clears pending callbacks so earlier runs do not act on replaced
                    // data.
                    onHideAnimationEnd(mData.get(createNextIndex(mCurrentIndex, mData.size())));
                    postShowAnimation(createRandomTime());
                } else {
                    onShowAnimationEnd();
                    postHideAnimation(createRandomTime());
                }
            }
        }, animation.getDuration());

    }

    public void startLoop() {
        // Clears every pending runnable on this handler so only one loop chain is alive after
        // setData or reattaching.
        handler.removeCallbacksAndMessages(null);
        if (mData == null || mData.isEmpty()) {
            return;
        }
        postHideAnimation(NO_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private long createRandomTime() {//产生随机时间
        // Uniform value from MIN_TIME up to just under MAX_TIME; for example, a random 0.5 gives
        // 0.5*5000+1000 = 3500 ms.
        return (long) (Math.random() * (MAX_TIME - MIN_TIME)) + MIN_TIME;
    }

    public int createNextIndex(int currentIndex, int size) {
        // Wraps to 0 after the last item and also stores the result. With size 3 the sequence from
        // -1 is 0, 1, 2, 0. size must be non-zero, which the empty check in startLoop guards.
        mCurrentIndex = (currentIndex + 1) % size;
        return mCurrentIndex;
    }

}
