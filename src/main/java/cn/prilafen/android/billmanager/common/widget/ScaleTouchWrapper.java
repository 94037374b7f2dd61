/*
 * Turns two-finger pinches on a view into a running distance reported to a listener, while passing
 * single-finger touches on to the view's own onTouchEvent. The constructor installs itself as the
 * view's touch listener. onTouch routes each event: a release or cancel after any pinch change
 * reports the total through finish and clears it. A single pointer with no change so far is
 * forwarded. Anything else goes to dealWithMultiTouch, which measures the distance between the
 * first two pointers and accumulates its changes.
 */
package cn.prilafen.android.billmanager.common.widget;

import android.view.MotionEvent;
import android.view.View;

import cn.prilafen.android.lib.base.common.util.Logger;

/**
 * TouchListener for scale gesture
 */
public class ScaleTouchWrapper implements View.OnTouchListener {

    private float totalDistance;
    private float oldDist;
    private OnScaleListener onScaleListener;

    public ScaleTouchWrapper(View view) {
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = true;
        if ((event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) && totalDistance != 0) {
            finish(totalDistance);
        } else if (event.getPointerCount() < 2 && totalDistance == 0) {
            // Once totalDistance is nonzero, later single-pointer events skip this branch and are
            // consumed, because dealWithMultiTouch returns early and result stays true.
            result = v.onTouchEvent(event);
        } else {
            dealWithMultiTouch(event);
        }
        return result;
    }

    private void dealWithMultiTouch(MotionEvent event) {
        if (event.getPointerCount() < 2)
            return;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN://主点按下
                Logger.log("ScaleRecyclerWrapper", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_DOWN://副点按下
                Logger.log("ScaleRecyclerWrapper", "ACTION_POINTER_DOWN");
                // Sets the baseline distance for the pinch; scale() ignores changes until this is
                // nonzero.
                oldDist = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float newDist = spacing(event);
                // Changes of 1 px or less are ignored. With oldDist 100, a newDist of 100.8 is
                // dropped, while 103 adds 3 and moves the baseline to 103.
                if (newDist > oldDist + 1) {
                    scale(newDist - oldDist);
                    oldDist = newDist;
                }
                if (newDist < oldDist - 1) {
                    scale(newDist - oldDist);
                    oldDist = newDist;
                }
                break;
            case MotionEvent.ACTION_UP:// 主点松开
                Logger.log("ScaleRecyclerWrapper", "ACTION_UP");
                break;
            case MotionEvent.ACTION_POINTER_UP:// 副点松开
                Logger.log("ScaleRecyclerWrapper", "ACTION_POINTER_UP");
                break;
        }
    }

    public void setOnScaleListener(OnScaleListener onScaleListener) {
        this.onScaleListener = onScaleListener;
    }

    private void finish(float scale) {
        if (onScaleListener != null) onScaleListener.onFinish(scale);
        totalDistance = 0;
        oldDist = 0;
    }

    /**
     * Adds the signed change to totalDistance, and the listener's onScale receives that running
     * total rather than the single step.
     */
    private void scale(float df) {
        if (oldDist == 0) return;
        totalDistance += df;
        if (onScaleListener != null) {
            onScaleListener.onScale(totalDistance);
        }

    }

    /**
     * 计算两个触控点的距离
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public interface OnScaleListener {

        void onScale(float df);

        void onFinish(float df);
    }
}
