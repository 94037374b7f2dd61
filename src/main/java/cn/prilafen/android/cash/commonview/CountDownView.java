package cn.prilafen.android.cash.commonview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.prilafen.android.cash.util.NumberParser;

/**
 * Shows the time left to pay ("mm:ss", or "HH:mm:ss" from an hour on), counting down each second;
 * at zero the listeners are told once.
 */
public class CountDownView extends TextView {

    public interface CountDownListener {
        void countDownFinish();
    }

    private final List<CountDownListener> listeners = new ArrayList<>();
    private CountDownTimer timer;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addCountDownListener(CountDownListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Starts again from the given number of seconds; 0 or less shows "00:00" and counts nothing.
     */
    public void initTime(String remainSecond) {
        cancel();
        long seconds = NumberParser.toLong(remainSecond);
        if (seconds <= 0) {
            show(0);
            return;
        }
        show(seconds);
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                show((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                show(0);
                for (CountDownListener listener : new ArrayList<>(listeners)) {
                    listener.countDownFinish();
                }
            }
        };
        timer.start();
    }

    public void destroy() {
        cancel();
        listeners.clear();
    }

    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void show(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        setText(h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s));
    }
}
