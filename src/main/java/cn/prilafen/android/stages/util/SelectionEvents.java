package cn.prilafen.android.stages.util;

import android.os.CountDownTimer;

/**
 * 秒杀等的倒计时：每 interval 毫秒把剩余时间交给监听者，到点时通知结束
 */
public class SelectionEvents extends CountDownTimer {

    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final CountDownListener listener;

    public SelectionEvents(long millisInFuture, long countDownInterval, CountDownListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
