package cn.prilafen.android.pontos.customview;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.prilafen.android.pontos.PontosUtils;

/**
 * 倒计时文字（时:分:秒），结束时回调 OnCountdownEndListener
 */
public class PontosCountdownView extends AppCompatTextView {

    private CountDownTimer timer;
    private OnCountdownEndListener endListener;

    public PontosCountdownView(Context context) {
        super(context);
    }

    public PontosCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 从 millis 毫秒开始倒计时，不大于 0 时直接显示 00:00:00
     */
    public void start(long millis) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (millis <= 0) {
            showTime(0);
            return;
        }
        showTime(millis);
        timer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showTime(0);
                if (endListener != null) {
                    endListener.onEnd(PontosCountdownView.this);
                }
            }
        };
        timer.start();
    }

    private void showTime(long millis) {
        long totalSeconds = millis / 1000;
        int hours = (int) (totalSeconds / 3600);
        int minutes = (int) (totalSeconds % 3600 / 60);
        int seconds = (int) (totalSeconds % 60);
        setText(PontosUtils.formatTwoDigits(hours) + ":" + PontosUtils.formatTwoDigits(minutes) + ":" + PontosUtils.formatTwoDigits(seconds));
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.endListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface OnCountdownEndListener {
        void onEnd(PontosCountdownView view);
    }
}
