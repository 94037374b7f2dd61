package cn.prilafen.android.lib.base.ui.refreshLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import cn.prilafen.android.lib.base.ui.refreshLayout.bottom.BallPulseView;
import cn.prilafen.android.lib.base.ui.refreshLayout.bottom.FishPullDownView;
import cn.prilafen.android.lib.base.ui.refreshLayout.util.RefreshScrollUtils;

/**
 * Pull to refresh and pull to load more around one scrolling child (the first child in the
 * layout). Pulling down while the child is at its top opens the header; released past headHeight
 * the page refreshes (onRefresh) until finishRefreshing(), otherwise the header closes
 * (onRefreshCanceled). Pulling up at the child's bottom does the same with the bottom view and
 * onLoadMore / finishLoadmore(). The header and bottom view open by half the finger's travel, at
 * most to their maximum height. There is no over-scroll bounce: the over-scroll settings are
 * accepted and kept off.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private final FrameLayout headContainer;
    private final FrameLayout bottomContainer;
    private final int touchSlop;
    private final float density;

    private View contentView;
    private RefreshHeaderView headerView;
    private RefreshHeader bottomView;
    private RefreshListener listener;
    private RefreshState state = RefreshState.IDLE;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean floatRefresh;
    private boolean enableOverScroll;
    private boolean overScrollTopShow;
    private boolean overScrollBottomShow;
    private boolean overScrollRefreshShow;
    private boolean autoLoadMore;
    private float overScrollHeight;
    private float headHeight;
    private float maxHeadHeight;
    private float bottomHeight;
    private float maxBottomHeight;

    /** Positive: the header is open by this many px; negative: the bottom view. */
    private float offset;
    private float downY;
    private ValueAnimator animator;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headHeight = 60 * density;
        maxHeadHeight = 120 * density;
        bottomHeight = 50 * density;
        maxBottomHeight = 100 * density;
        headContainer = new FrameLayout(context);
        bottomContainer = new FrameLayout(context);
        setHeaderView(new FishPullDownView(context));
        setBottomView(new BallPulseView(context));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureContainers();
    }

    private void ensureContainers() {
        if (headContainer.getParent() == null) {
            addView(headContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        }
        if (bottomContainer.getParent() == null) {
            addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
        }
    }

    private View content() {
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headContainer && child != bottomContainer) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    // ---- settings

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * A null header keeps the current one.
     */
    public void setHeaderView(RefreshHeaderView header) {
        if (header == null) {
            return;
        }
        headerView = header;
        headContainer.removeAllViews();
        headContainer.addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) headHeight, Gravity.BOTTOM));
    }

    public void setBottomView(RefreshHeader bottom) {
        if (bottom == null) {
            return;
        }
        bottomView = bottom;
        bottomContainer.removeAllViews();
        bottomContainer.addView(bottom.getView(), new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) bottomHeight, Gravity.TOP));
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    /**
     * true leaves the content in place while the header opens over it.
     */
    public void setFloatRefresh(boolean floatRefresh) {
        this.floatRefresh = floatRefresh;
    }

    /**
     * In dp.
     */
    public void setMaxHeadHeight(float maxHeadHeightDp) {
        this.maxHeadHeight = Math.max(maxHeadHeightDp * density, headHeight);
    }

    public void setEnableOverScroll(boolean enableOverScroll) {
        this.enableOverScroll = enableOverScroll;
    }

    public void setOverScrollTopShow(boolean overScrollTopShow) {
        this.overScrollTopShow = overScrollTopShow;
    }

    public void setOverScrollBottomShow(boolean overScrollBottomShow) {
        this.overScrollBottomShow = overScrollBottomShow;
    }

    public void setOverScrollRefreshShow(boolean overScrollRefreshShow) {
        this.overScrollRefreshShow = overScrollRefreshShow;
    }

    public void setOverScrollHeight(float overScrollHeightDp) {
        this.overScrollHeight = overScrollHeightDp * density;
    }

    /**
     * Loading more only starts by pulling up; this stays off.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    // ---- refresh and load more

    /**
     * Opens the header and starts a refresh, unless one is already running.
     */
    public void startRefresh() {
        if (state == RefreshState.REFRESHING || state == RefreshState.LOADING || !enableRefresh) {
            return;
        }
        ensureContainers();
        beginRefresh();
    }

    /**
     * Ends the refresh started by a pull or startRefresh(): the header closes, then
     * onFinishRefresh is reported.
     */
    public void finishRefreshing() {
        if (state != RefreshState.REFRESHING) {
            return;
        }
        if (headerView != null) {
            headerView.onFinish();
        }
        closeHeader(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinishRefresh();
                }
            }
        });
    }

    public void finishRefresh() {
        finishRefreshing();
    }

    public void finishLoadmore() {
        if (state != RefreshState.LOADING) {
            return;
        }
        if (bottomView != null) {
            bottomView.onFinish();
        }
        closeBottom();
    }

    public void finishLoadMore() {
        finishLoadmore();
    }

    private void beginRefresh() {
        setState(RefreshState.REFRESHING);
        animateTo(headHeight, null);
        if (headerView != null) {
            headerView.startAnim(maxHeadHeight, headHeight);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void beginLoadMore() {
        setState(RefreshState.LOADING);
        animateTo(-bottomHeight, null);
        if (bottomView != null) {
            bottomView.startAnim(maxBottomHeight, bottomHeight);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private void setState(RefreshState newState) {
        state = newState;
        if (bottomView != null) {
            bottomView.onStateChanged(newState);
        }
    }

    // ---- touch

    private boolean startPull(float dy) {
        View content = content();
        if (dy > touchSlop && enableRefresh && RefreshScrollUtils.canRefresh(content, touchSlop)) {
            setState(RefreshState.PULLING_DOWN);
            return true;
        }
        if (dy < -touchSlop && enableLoadmore && RefreshScrollUtils.canLoadMore(content, touchSlop)) {
            setState(RefreshState.PULLING_UP);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != RefreshState.IDLE) {
            return state == RefreshState.PULLING_DOWN || state == RefreshState.PULLING_UP;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startPull(ev.getY() - downY)) {
                    cancelAnimation();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                if (state == RefreshState.PULLING_DOWN || state == RefreshState.PULLING_UP) {
                    cancelAnimation();
                    downY = ev.getY() - offset * 2;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == RefreshState.IDLE && !startPull(dy)) {
                    return true;
                }
                if (state == RefreshState.PULLING_DOWN) {
                    float height = Math.max(0, Math.min(maxHeadHeight, dy / 2));
                    applyOffset(height);
                    float fraction = height / headHeight;
                    if (headerView != null) {
                        headerView.onPullingDown(fraction, maxHeadHeight, headHeight);
                    }
                    if (listener != null) {
                        listener.onPullingDown(this, fraction);
                    }
                } else if (state == RefreshState.PULLING_UP) {
                    float height = Math.max(0, Math.min(maxBottomHeight, -dy / 2));
                    applyOffset(-height);
                    float fraction = height / bottomHeight;
                    if (bottomView != null) {
                        bottomView.onPullingUp(fraction, maxBottomHeight, bottomHeight);
                        bottomView.onPull(fraction, height, maxBottomHeight);
                        bottomView.onScroll(fraction, height / maxBottomHeight);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void release() {
        if (state == RefreshState.PULLING_DOWN) {
            if (offset >= headHeight) {
                beginRefresh();
                return;
            }
            float fraction = offset / headHeight;
            if (headerView != null) {
                headerView.onPullReleasing(fraction, maxHeadHeight, headHeight);
            }
            if (listener != null) {
                listener.onPullDownReleasing(this, fraction);
            }
            closeHeader(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRefreshCanceled();
                    }
                }
            });
        } else if (state == RefreshState.PULLING_UP) {
            if (-offset >= bottomHeight) {
                beginLoadMore();
                return;
            }
            float fraction = -offset / bottomHeight;
            if (bottomView != null) {
                bottomView.onPullReleasing(fraction, maxBottomHeight, bottomHeight);
                bottomView.onRelease(fraction, -offset, maxBottomHeight);
            }
            closeBottom();
        }
    }

    /**
     * Closes the header; once closed the layout is idle again and then runs after.
     */
    private void closeHeader(final Runnable after) {
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.IDLE);
                if (headerView != null) {
                    headerView.reset();
                }
                after.run();
            }
        });
    }

    private void closeBottom() {
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.IDLE);
                if (bottomView != null) {
                    bottomView.reset();
                    bottomView.onReset();
                }
            }
        });
    }

    // ---- moving the header, bottom view and content

    private void applyOffset(float value) {
        offset = value;
        setContainerHeight(headContainer, value > 0 ? (int) value : 0);
        setContainerHeight(bottomContainer, value < 0 ? (int) -value : 0);
        View content = content();
        if (content != null) {
            content.setTranslationY(value > 0 && floatRefresh ? 0 : value);
        }
    }

    private static void setContainerHeight(View container, int height) {
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            container.setLayoutParams(params);
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    private void animateTo(float target, final Runnable onEnd) {
        cancelAnimation();
        final ValueAnimator anim = ValueAnimator.ofFloat(offset, target);
        anim.setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled animation was replaced by a newer one, which finishes the work.
                if (animator == anim) {
                    animator = null;
                    if (onEnd != null) {
                        onEnd.run();
                    }
                }
            }
        });
        animator = anim;
        anim.start();
    }
}
