/*
 * Makes a RecyclerView act as a nested-scrolling parent that can move its own content before an
 * inner scrolling child gets a vertical scroll or fling. onStartNestedScroll records which
 * RecyclerView is scrolling, and onNestedPreScroll reads that recording to decide whether to take
 * the whole dy. The overridden scrollTo keeps its offset between 0 and mTopViewHeight, which
 * onSizeChanged computes. Private helpers size and run an animated scroll toward either end of
 * that range, manage a velocity tracker, and drive an OverScroller from computeScroll.
 */
package cn.prilafen.android.stages.commonview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * Description 有嵌套滑动的 RecylerView
 */

public class StickyRecylerView extends RecyclerView implements NestedScrollingParent {
    private static final String TAG = "StickyNavLayout";


    private ValueAnimator mOffsetAnimator;
    private Interpolator mInterpolator;
    private int TOP_CHILD_FLING_THRESHOLD = 3;
    private boolean mDragging;
    private View mTop;
    private View mNav;
    /**
     * Set by onStartNestedScroll and read in onNestedPreScroll to check whether the inner list is
     * at its top.
     */
    private RecyclerView mRecylerView;
    private ViewPager mViewPager;

    /**
     * Upper bound for scrollTo; 0 until the first size change.
     */
    private int mTopViewHeight;
    private OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    private int mLastTouchY;
    private float mLastY;

    /**
     * Always accepts, on any axis. If the target is a container, only its direct children are
     * scanned and the last RecyclerView child wins. Nothing is recorded for a container without a
     * RecyclerView child.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // 记录正在嵌套滑动的 RecyclerView，target 为容器时取其中的 RecyclerView 子 view
        if (!(target instanceof RecyclerView) && target instanceof ViewGroup) {
            int mCurScrollCount = 0;
            for (; mCurScrollCount < ((ViewGroup) target).getChildCount(); mCurScrollCount++) {
                if (((ViewGroup) target).getChildAt(mCurScrollCount) instanceof RecyclerView) {
                    mRecylerView = (RecyclerView) ((ViewGroup) target).getChildAt(mCurScrollCount);
                }
            }
        } else if (target instanceof RecyclerView) {
            mRecylerView = (RecyclerView) target;
        }
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {

    }

    @Override
    public void onStopNestedScroll(View child) {

    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        //上拉view展开及消失
        final boolean hiddenTop = dy > 0 && ViewCompat.canScrollVertically(this, 1);
        //下拉view展开及消失
        final boolean showTop = dy < 0 && ViewCompat.canScrollVertically(this, -1) && !ViewCompat.canScrollVertically(mRecylerView, -1);
        // When either case holds, this view moves its own content by dy and reports all of dy
        // consumed, so the child receives none of this step.
        if (hiddenTop || showTop) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }


    public StickyRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mScroller = new OverScroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Touch slop and fling speed limits come from ViewConfiguration, already scaled for screen
        // density.
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();

    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Performs no fling here and just hands back the child's own consumed flag.
        return consumed;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // True when this view can still scroll down or the target is at its top; then this view
        // flings and claims the fling so the target does not. Example: a downward fling (negative
        // velocityY) with the target at its top is taken here.
        final boolean targetConsumed = ViewCompat.canScrollVertically(this, 1) || !target.canScrollVertically(-1);
        if (targetConsumed) {
            fling((int) velocityX, (int) velocityY);
        }
        return targetConsumed;
    }

    @Override
    public int getNestedScrollAxes() {
        // Reports SCROLL_AXIS_NONE even during a nested scroll, since onNestedScrollAccepted
        // records nothing.
        return SCROLL_AXIS_NONE;
    }

    private int computeDuration(float velocityY) {
        int distance;
        // A positive velocity measures the gap to mTop's height; otherwise the two steps reduce to
        // |scrollY|. Example: height 400, scrollY 100 gives 300 for velocity 2000 and 100 for
        // velocity -2000.
        if (velocityY > 0) {
            distance = Math.abs(mTop.getHeight() - getScrollY());
        } else {
            distance = mTop.getHeight() - getScrollY();
            distance = Math.abs(mTop.getHeight() - distance);
        }

        final float absVelocityY = Math.abs(velocityY);
        int duration;
        if (absVelocityY > 0) {
            // Three times the travel time in ms: 300 px at 2000 px/s is 3 * 150 = 450.
            duration = 3 * Math.round(1000 * (distance / absVelocityY));
        } else {
            final float pageDelta = (float) distance / getHeight();
            // With zero velocity the duration grows with the share of one view height: 300 px in a
            // 600 px view gives (0.5 + 1) * 150 = 225.
            duration = (int) ((pageDelta + 1) * 150);
        }
        return duration;
    }

    private void animateScroll(float velocityY, int duration, boolean always) {
        final int scrollY = getScrollY();
        final int topViewHeight = mTop.getHeight();
        int dy;
        // The animator is built once and reused; cancelling a running animation before reuse keeps
        // two from driving scrollTo at the same time.
        if (mOffsetAnimator == null) {
            mOffsetAnimator = new ValueAnimator();
            mOffsetAnimator.setInterpolator(mInterpolator);
            mOffsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (valueAnimator.getAnimatedValue() instanceof Integer) {
                        scrollTo(0, (Integer) valueAnimator.getAnimatedValue());
                    }
                }
            });
        } else {
            mOffsetAnimator.cancel();
        }
        // Capped at 600 ms, so the long durations from computeDuration never exceed it.
        mOffsetAnimator.setDuration(Math.min(duration, 600));
        // Zero or positive velocity animates to mTop's height; a negative one animates to 0 unless
        // always is set, in which case nothing starts.
        if (velocityY >= 0) {
            dy = topViewHeight;
            mOffsetAnimator.setIntValues(scrollY, dy);
            mOffsetAnimator.start();
        } else if (!always) {
            dy = 0;
            mOffsetAnimator.setIntValues(scrollY, dy);
            mOffsetAnimator.start();
        }
    }

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            // Obtained lazily so that a tracker exists only between this call and
            // recycleVelocityTracker.
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            // Nulled after recycling so the next init obtains a fresh tracker instead of touching
            // a recycled one.
            mVelocityTracker = null;
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        // Scroll range is the layout manager's height minus the visible height: 1200 and 900 give
        // a limit of 300.
        mTopViewHeight = getLayoutManager().getHeight() - rect.height();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps y into 0..mTopViewHeight; with a limit of 300, -20 becomes 0 and 500 becomes 300.
        if (y < 0) {
            y = 0;
        }

        if (y > mTopViewHeight) {
            y = mTopViewHeight;
        }
        // Skips the call when the clamped y equals the current offset.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }

    }


    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            // Invalidating asks for another frame, which calls computeScroll again until the
            // scroller finishes.
            invalidate();
        }
    }

}
