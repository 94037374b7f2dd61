package cn.prilafen.android.user.view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.user.R;

/**
 * The black card with two faces (the quota in front, the member center behind) that turns over
 * around its vertical axis. A listener may refuse a turn.
 */
public class Card3dRotateView extends RelativeLayout {

    private static final long HALF_TURN_MS = 200;

    public interface CardRotateListener {
        /**
         * @param isFrontView the card is about to show its front
         * @return false to keep the card as it is
         */
        boolean rotateView(boolean isFrontView);
    }

    private final List<CardRotateListener> listeners = new ArrayList<>();
    private ObjectAnimator animator;
    private boolean frontShown = true;

    public Card3dRotateView(Context context) {
        super(context);
    }

    public Card3dRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCardRotateListener(CardRotateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void showFrontView() {
        turnTo(true);
    }

    public void showBackView() {
        turnTo(false);
    }

    private void turnTo(final boolean front) {
        if (front == frontShown) {
            return;
        }
        for (CardRotateListener listener : listeners) {
            if (!listener.rotateView(front)) {
                return;
            }
        }
        stopAnimation();
        animator = ObjectAnimator.ofFloat(this, "rotationY", 0f, 90f);
        animator.setDuration(HALF_TURN_MS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showFace(front);
                setRotationY(-90f);
                animate().rotationY(0f).setDuration(HALF_TURN_MS).start();
            }
        });
        animator.start();
    }

    private void showFace(boolean front) {
        frontShown = front;
        View frontView = findViewById(R.id.rl_front_card);
        View backView = findViewById(R.id.rl_back_card);
        if (frontView != null) {
            frontView.setVisibility(front ? VISIBLE : GONE);
        }
        if (backView != null) {
            backView.setVisibility(front ? GONE : VISIBLE);
        }
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        animate().cancel();
        setRotationY(0f);
    }

    public void destroyView() {
        stopAnimation();
        listeners.clear();
    }
}
