package cn.prilafen.tqh.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 在主线程上把目标的进度分步（每 16 ms 一步）移到要的值；控件直接设置进度时用 commitPercent 停下
 */
public class SmoothHandler extends Handler {

    private static final int STEP_MS = 16;
    private static final long DEFAULT_DURATION = 1000;

    private final WeakReference<ISmoothTarget> targetRef;
    private float aimPercent;
    private float stepPercent;
    private boolean inner;

    public SmoothHandler(WeakReference<ISmoothTarget> targetRef) {
        super(Looper.getMainLooper());
        this.targetRef = targetRef;
    }

    public void loopSmooth(float percent) {
        loopSmooth(percent, DEFAULT_DURATION);
    }

    public void loopSmooth(float percent, long duration) {
        ISmoothTarget target = targetRef.get();
        if (target == null) {
            return;
        }
        removeMessages(0);
        aimPercent = percent;
        long steps = Math.max(1, duration / STEP_MS);
        stepPercent = (percent - target.getPercent()) / steps;
        sendEmptyMessage(0);
    }

    /**
     * 控件自己设了进度：不是本 handler 的一步时，停止平滑
     */
    public void commitPercent(float percent) {
        if (!inner) {
            removeMessages(0);
            aimPercent = percent;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        ISmoothTarget target = targetRef.get();
        if (target == null) {
            return;
        }
        float next = target.getPercent() + stepPercent;
        boolean done = stepPercent >= 0 ? next >= aimPercent : next <= aimPercent;
        inner = true;
        target.setPercent(done ? aimPercent : next);
        inner = false;
        if (!done) {
            sendEmptyMessageDelayed(0, STEP_MS);
        }
    }
}
