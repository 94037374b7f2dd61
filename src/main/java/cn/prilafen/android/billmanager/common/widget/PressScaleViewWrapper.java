/*
 * Gives a view a press effect: it shrinks to 95% while held and springs back on release, and the
 * click callback fires only after the spring-back finishes. Call wrap() first, which builds the
 * two scale animators on the target, then apply(), which creates the message handler and installs
 * this as the touch listener; onTouch relies on both. A press posts a delayed message whose
 * handling starts the shrink and sets tinted. Release, moving past the touch slop, or cancel then
 * decide whether to play the shrink and restore, only the restore, or nothing, and whether click
 * is true when the restore ends.
 */
package cn.prilafen.android.billmanager.common.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.lang.ref.WeakReference;

/**
 * 为View添加“按下缩小、弹起还原”的动态效果
 */
public class PressScaleViewWrapper implements View.OnTouchListener {

    /**
     * Created in apply() with the no-argument Handler constructor, so apply() must run on a thread
     * that has a Looper.
     */
    private Handler handler;
    private View target;
    private Animator scaleDownAnim;
    private Animator scaleUpAnim;
    private int touchSlop;
    private static final int MSG_TINT = 1;
    /**
     * Used both as the delay before the shrink starts and as the length of each animation, in
     * milliseconds.
     */
    private static final long DURATION = 70;

    /**
     * True once the delayed message has started the shrink; reset() plays the restore only while
     * this is set.
     */
    private boolean tinted = false;

    private static final long TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    private float downX;
    private float downY;
    private View.OnClickListener onClickListener;
    /**
     * Read when scaleUpAnim ends: only then is the listener's onClick called, so a gesture that
     * slid ends with the restore but no click.
     */
    private boolean click;
    private boolean slid;

    public PressScaleViewWrapper(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    //缩小
    private void scaleDown() {
        // Clears a chained listener left by an earlier quick tap, which would otherwise start the
        // restore as soon as this shrink ends during a long press.
        scaleDownAnim.removeAllListeners();
        if (scaleUpAnim.isRunning())
            scaleUpAnim.cancel();
        scaleDownAnim.start();
    }

    //还原
    private void sacelUp() {
        // Listeners are dropped before cancel() because cancel() also reports onAnimationEnd,
        // which would fire the quick-tap chain and start scaleUpAnim a second time.
        if (scaleDownAnim.isRunning()) {
            scaleDownAnim.removeAllListeners();
            scaleDownAnim.cancel();
        }
        scaleUpAnim.start();
    }


    public PressScaleViewWrapper wrap(View target) {
        this.target = target;
        // This listener calls only the instrumentation hooks, but setting it makes the view
        // clickable. The view's own touch handling then claims the gesture, and because onTouch
        // returns false, MOVE and UP still reach this wrapper. The real click is sent from
        // scaleUpAnim's end listener.
        this.target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Both animators scale X and Y together between 1 and 0.95, with equal durations, so the
        // shrink and restore mirror each other.
        PropertyValuesHolder frontXPVHA = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.95f);
        PropertyValuesHolder frontYPVHA = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.95f);
        scaleDownAnim = ObjectAnimator.ofPropertyValuesHolder(target, frontXPVHA, frontYPVHA);
        scaleDownAnim.setDuration(DURATION);
        scaleDownAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        PropertyValuesHolder behindXPVHA = PropertyValuesHolder.ofFloat("scaleX", 0.95f, 1f);
        PropertyValuesHolder behindYPVHA = PropertyValuesHolder.ofFloat("scaleY", 0.95f, 1f);
        scaleUpAnim = ObjectAnimator.ofPropertyValuesHolder(target, behindXPVHA, behindYPVHA);
        scaleUpAnim.setDuration(DURATION);
        scaleUpAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleUpAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (click) {//如果是点击
                    onClickListener.onClick(PressScaleViewWrapper.this.target);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return this;
    }

    /**
     * Returns false and installs nothing if wrap() has not yet set a target.
     */
    public boolean apply() {
        if (target != null) {
            handler = new TouchHandler(this);
            target.setOnTouchListener(this);
            return true;
        }
        return false;
    }


    /**
     * Holds the wrapper weakly, so a delayed MSG_TINT that is still queued does not keep the
     * wrapper reachable; if it has been collected, the message is ignored.
     */
    private static class TouchHandler extends Handler {

        WeakReference<PressScaleViewWrapper> ref;

        TouchHandler(PressScaleViewWrapper wrapper) {
            super();
            ref = new WeakReference<>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TINT:
                    PressScaleViewWrapper wrapper = ref.get();
                    if (wrapper != null) wrapper.applyAnim();
                    break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                slid = false;
                // A new press while either animation runs only records the position, leaving the
                // current tinted/click state and any pending message in place.
                if (!scaleDownAnim.isRunning() && !scaleUpAnim.isRunning()) {
                    tinted = false;
                    click = false;
                    // If the finger stays down longer than DURATION (70 ms), the handler runs
                    // applyAnim(), which starts the shrink and sets tinted.
                    handler.sendEmptyMessageDelayed(MSG_TINT, DURATION);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = event.getX() - this.downX;
                float offsetY = event.getY() - this.downY;
                // The slop is read lazily on the first move from the target's context. The squared
                // distance is compared with the squared slop to avoid a square root: with slop 8,
                // a move of (6, 6) gives 72 > 64 and counts as a slide.
                if (touchSlop == 0) touchSlop = ViewConfiguration.get(target.getContext()).getScaledTouchSlop();
                if (offsetX * offsetX + offsetY * offsetY > touchSlop * touchSlop) {
                    handler.removeMessages(MSG_TINT);
                    click = false;
                    slid = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Gives click its final value before either release path starts the restore.
                click = !slid;
                if (!tinted) {//如果还没变scale变小，则再变化回去
                    // A tap released within 70 ms finds the message still queued and tinted false.
                    // The message is cancelled and the shrink is played with a one-shot listener
                    // that starts the restore, so even a quick tap shows the full effect.
                    if (handler.hasMessages(MSG_TINT)) {
                        handler.removeMessages(MSG_TINT);
                        scaleDownAnim.removeAllListeners();
                        scaleDownAnim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                scaleUpAnim.start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        scaleDownAnim.start();
                    }
                    // Reached with tinted false and nothing queued, meaning the move already
                    // cancelled the message, so nothing shrank and nothing needs restoring.
                    break;
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                handler.removeMessages(MSG_TINT);
                break;
        }
        // Returning false leaves the event to the view's own handling as well.
        return false;
    }

    private void applyAnim() {
        scaleDown();
        tinted = true;
    }

    private void reset() {
        if (tinted) {
            sacelUp();
            tinted = false;
        }
    }

}
