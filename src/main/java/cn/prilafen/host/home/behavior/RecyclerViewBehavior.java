/*
 * Positions the home RecyclerView under the refresh-layout header and adds a pull-down stretch
 * with a springy return. When the TwinklingRefreshLayout it depends on changes,
 * syncWithRefreshLayout sets the list's translationY to topOffset plus the offset of the header or
 * its banner child. The first such call instead drops the list to maxMarginTop and runs an
 * entrance bounce. Touch interception claims only an ACTION_DOWN during an animation. Downward
 * drags that start below topOffset, while the list rests at or below it, push the list down up to
 * maxMarginTop, and ACTION_UP above topOffset plays the release bounce. Static marginTop plus the
 * animating and scrollingDown flags carry state between touch, dependency and animation callbacks.
 * selfView is set only by layout, so layout must run before touch moves.
 */
package cn.prilafen.host.home.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.host.home.view.HomeCardBanner;

public class RecyclerViewBehavior extends CoordinatorLayout.Behavior {
    /**
     * Computed once at class initialisation using integer arithmetic before conversion to float:
     * width 1080 gives 1080 * 149 / 375 = 429, minus 27 = 402. DragHeaderBehavior also uses this
     * as the header's upward limit.
     */
    public final static float topOffset = BaseConfig.getScreenWidth() * 149 / 375 - 27;//头部可上移的距离，按屏幕宽度计算

    private boolean firstLayout = true;
    /**
     * A width of 1080 gives 227, which makes maxMarginTop 629.
     */
    private float dragDistance = BaseConfig.getScreenWidth() * 79 / 375;//向下滑动可滑动距离
    private final float maxMarginTop = topOffset + dragDistance;
    /**
     * Set from the ACTION_MOVE direction and read in syncWithRefreshLayout to choose how marginTop
     * follows the header.
     */
    private boolean scrollingDown = true;//上次滑动事件是否为向下滑动
    /**
     * True from the start of either bounce, including the entrance start delay, until its end
     * listener runs.
     */
    private boolean animating = false;//判断当前是否在执行动画的状态
    /**
     * Only the release bounce is stored here, so only it can be cancelled by a new touch or a
     * header change.
     */
    AnimatorSet reboundSet;
    float touchStartY;
    /**
     * Static and shared by every instance; the list's intended translationY.
     */
    public static float marginTop;//根据Header位置计算

    private RecyclerView selfView;
    private TwinklingRefreshLayout refreshLayout;

    public RecyclerViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependsOnRefreshLayout(parent, (RecyclerView) child, dependency);
    }

    public boolean dependsOnRefreshLayout(CoordinatorLayout parent, RecyclerView child, View dependency) {
        // Any TwinklingRefreshLayout sibling counts, so onDependentViewChanged runs whenever it
        // changes.
        return dependency instanceof TwinklingRefreshLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return syncWithRefreshLayout(parent, (RecyclerView) child, dependency);
    }

    /**
     * 返回true，拦截该事件
     * 返回false，传递给下层
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return handleDragTouch(parent, (RecyclerView) child, ev);
    }

    /**
     * 布局列表，MATCH_PARENT时高度设为父布局高度
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return layoutSelfView(parent, (RecyclerView) child, layoutDirection);
    }

    /**
     * 处理滑动事件 border 位置移动控制
     */
    public boolean handleDragTouch(CoordinatorLayout parent, RecyclerView child, MotionEvent event) {
        boolean resultTouchEvent = false;//不拦截
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While a bounce runs, the down event is claimed, which keeps the list from taking
                // the gesture until the animation ends.
                if(!animating) {
                    if (null != reboundSet && reboundSet.isRunning()) {
                        //如果反弹过程的动画未播放完又开始下拉，cancel动画，方便控制
                        reboundSet.cancel();
                    }
                    touchStartY = event.getY();
                    Logger.log("RecyclerViewBehavior", "ACTION_DOWN" + touchStartY);
                }else{
                    //动画执行中，拦截事件
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a list pulled below its rest position springs back; at or above topOffset
                // nothing animates.
                if (marginTop > topOffset) {
                    playReleaseBounce();
                }
                Logger.log("RecyclerViewBehavior", "ACTION_UP" + marginTop);
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.log("RecyclerViewBehavior", "mSelfView.getY =" + selfView.getY());
                if (event.getY() > touchStartY) {//向下
                    scrollingDown = true;
                    //列表在topOffset以下 && 按下点在topOffset以下
                    if (marginTop >= topOffset && touchStartY >= topOffset) {
                        //marginTop 超过最大可滑动距离则等于最大可滑动距离
                        marginTop = (event.getY() - touchStartY) + topOffset;
                        // Example with topOffset 402 and maxMarginTop 629: down at 500 and a move
                        // to 600 gives 502, and the list follows. A move to 900 gives 802, which
                        // is held at 629.
                        if (marginTop < maxMarginTop) {
                            selfView.setTranslationY(marginTop);
                            Logger.log("RecyclerViewBehavior", "<=" + marginTop);
                        } else {
                            marginTop = maxMarginTop;
                            selfView.setTranslationY(marginTop);
                            Logger.log("RecyclerViewBehavior", ">" + marginTop);
                        }
                    }
                } else if (event.getY() < touchStartY) {//向上滑动
                    scrollingDown = false;
                }
                Logger.log("RecyclerViewBehavior", "ACTION_MOVE =" + event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.log("RecyclerViewBehavior", "cancel =" + marginTop);
                break;
        }

        // Always false here, so the list still receives the drag it is being translated by.
        return resultTouchEvent;
    }

    /**
     * 布局自身，MATCH_PARENT时高度设为父布局高度
     */
    public boolean layoutSelfView(CoordinatorLayout parent, RecyclerView child, int layoutDirection) {
        boolean result = false;
        // Caches the list for the move handler and both animators, which use it directly.
        selfView = child;
        CoordinatorLayout.LayoutParams params = ((CoordinatorLayout.LayoutParams) child.getLayoutParams());
        if (params.height == CoordinatorLayout.LayoutParams.MATCH_PARENT) {
            //高度设为父布局高度
            params.height = parent.getHeight();
            child.setLayoutParams(params);
            result = true;
        } else {
            result = super.onLayoutChild(parent, child, layoutDirection);
        }
        return result;
    }

    /**
     * 根据RefreshLayout的位置，控制列表的TranslationY值
     */
    public boolean syncWithRefreshLayout(CoordinatorLayout parent, RecyclerView child, View dependency) {
        if (null == refreshLayout) {
            // Kept from the first call; later calls keep using this layout for the banner lookup.
            refreshLayout = (TwinklingRefreshLayout) dependency;
        }
        //查看Dependency 是否有偏移，根据dependency的偏移量，改变自己的位置
        float dependencyOffset = dependency.getTranslationY();
        // When the refresh layout itself is not pulled up, the banner at child index 3 is the part
        // that moves, so its offset is used instead.
        if (dependencyOffset >= 0) {
            if (refreshLayout.getChildCount() > 3 && refreshLayout.getChildAt(3) instanceof HomeCardBanner) {//找到滑动的Header
                dependencyOffset = refreshLayout.getChildAt(3).getTranslationY();//获取其移动位置
                Logger.log("RecyclerViewBehavior", "getTranslationY=" + dependencyOffset);
            }
        }
        // Example with topOffset 402: a banner at -100 gives 302. Anything below 0 is raised to 0.
        float realMarginTop = topOffset + dependencyOffset;
        //限制上滑最极限位置
        if (realMarginTop < 0) {
            realMarginTop = 0;
        }
        if (!scrollingDown) {//向上滑动时直接跟随dependency的偏移
            // This branch uses the refresh layout's own offset, without the banner lookup or the
            // floor at 0.
            marginTop = topOffset + dependency.getTranslationY();
        } else {
            marginTop = realMarginTop;
        }
        // Cancelling runs the release bounce's end listener, which sets marginTop back to
        // topOffset and clears animating before the translation below is applied.
        if (null != reboundSet && reboundSet.isRunning()) {
            reboundSet.cancel();
        }
        Logger.log("RecyclerViewBehavior", "mMarginTop=" + marginTop);
        // On the first dependency change the list starts at maxMarginTop for the entrance
        // animation instead of at the computed value.
        if (firstLayout) {
            //首次复位，增加入场动画效果
            firstLayout = false;
            marginTop = maxMarginTop;
            child.setTranslationY(marginTop);
            playInitialBounce();
        } else {
            child.setTranslationY(marginTop);
        }
        return true;
    }

    /**
     * 初始化入场动画
     */
    private void playInitialBounce() {
        // After a 1.5 s delay, the list runs from maxMarginTop to just above its rest position;
        // the waypoint animator then settles it.
        ValueAnimator animator = ObjectAnimator.ofFloat(selfView, "translationY", marginTop, topOffset - 5);
        animator.setDuration(300);
        animator.setStartDelay(1500);
        animator.setRepeatCount(0);

        // Overshoots around topOffset shrink from 5 to 1 px and finish exactly on it.
        float[] animationWaypointY = new float[]{topOffset + 5, topOffset - 3, topOffset + 3, topOffset - 2, topOffset + 2, topOffset - 1, topOffset + 1, topOffset};
        ValueAnimator animator1 = ObjectAnimator.ofFloat(selfView, "translationY", animationWaypointY);
        animator1.setDuration(400);
        animator1.setRepeatCount(0);

        // Kept local, so cancelling reboundSet does not stop this animation.
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animator, animator1);
        set.setTarget(selfView);
        set.start();
        animating = true;

        // The listener is added after start; the start delay and durations mean the end cannot
        // have fired yet.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                // Leaves marginTop at rest, so the ACTION_MOVE check marginTop >= topOffset passes
                // and ACTION_UP does not bounce again.
                marginTop = topOffset;
            }
        });
    }

    /**
     * 松手后的回弹动画
     */
    private void playReleaseBounce() {
        Logger.log("RecyclerViewBehavior", "release");
        float[] animationWaypointY = new float[]{topOffset + 5, topOffset - 3, topOffset + 3, topOffset - 2, topOffset + 2, topOffset - 1, topOffset + 1, topOffset};

        // Starts from the current pulled position, for example 629, and reaches topOffset - 5 in
        // 200 ms before the 250 ms settle.
        ValueAnimator animator0 = ObjectAnimator.ofFloat(selfView, "translationY", marginTop, topOffset - 5);
        animator0.setDuration(200);
        animator0.setRepeatCount(0);

        ValueAnimator animator1 = ObjectAnimator.ofFloat(selfView, "translationY", animationWaypointY);
        animator1.setDuration(250);
        animator1.setRepeatCount(0);

        reboundSet = new AnimatorSet();
        reboundSet.playSequentially(animator0, animator1);
        reboundSet.setTarget(selfView);
        reboundSet.start();
        animating = true;
        reboundSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Also runs on cancel, because Animator.cancel ends the animation, so a cancelled
                // bounce still leaves marginTop at topOffset.
                marginTop = topOffset;//end final position
                animating = false;

            }
        });
    }


}
