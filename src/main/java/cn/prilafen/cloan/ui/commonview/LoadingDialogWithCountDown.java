/*
 * Adds a countdown to the loading dialog, shown as its message. The timer starts in onShow and is
 * cancelled in onDismiss, each time after the parent's animation handling. Each tick writes the
 * remaining whole seconds, such as "7s". When time runs out, the message switches to a please-wait
 * string while the dialog stays open.
 */
package cn.prilafen.cloan.ui.commonview;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;

import cn.prilafen.cloan.R;

/**
 * 自定义loading，添加了倒计时功能
 */

public class LoadingDialogWithCountDown extends LoadingDialog {

    /**
     * Tick interval, and also the divisor that turns milliseconds into seconds.
     */
    private static final int TIME_STEP = 1000;

    /**
     * Created once with the full duration; start measures from the current time, so each show
     * counts down from millisInFuture again.
     */
    private LoadingCountDownTimer mCountdownTimer;

    /**
     * @param context  上下文
     * @param theme    主题id
     * @param millisInFuture 这个dialog在dismiss之前显示的毫秒数，没有达到倒计时时间，dialog就手动消失了，那么没有关系，
     *                 倒计时会被手动取消掉的
     */
    public LoadingDialogWithCountDown(Context context, int theme, int millisInFuture) {
        super(context, theme);
        mCountdownTimer = new LoadingCountDownTimer(millisInFuture, TIME_STEP);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling stops further ticks and onFinish, so a dialog dismissed early never has its
        // message changed afterwards.
        mCountdownTimer.cancel();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        mCountdownTimer.start();
    }

    private class LoadingCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    自多少豪秒开始倒计时
         * @param countDownInterval 每隔多少时间监听一次
         */
        LoadingCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast happens before the division, and integer division truncates: 4999 ms gives
            // 4, shown as "4s".
            int sec = (int) millisUntilFinished / TIME_STEP;
            setMessage(String.format("%ds", sec));
        }

        @Override
        public void onFinish() {
            // Only replaces the countdown text; the dialog is not dismissed when time runs out.
            setMessage(getContext().getString(R.string.cloan_please_waiting));
        }
    }

}
