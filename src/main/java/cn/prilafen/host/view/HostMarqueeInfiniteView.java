package cn.prilafen.host.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环播放的跑马灯：每隔一段时间淡出当前一条，换上下一条（onHideAnimationEnd）再淡入（onShowAnimationEnd），
 * 播完从头再来，直到 stop。
 */
public abstract class HostMarqueeInfiniteView<T> extends FrameLayout {

    private static final long INTERVAL_MS = 3000;
    private static final long FADE_MS = 300;

    private final List<T> items = new ArrayList<>();
    private int index;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!running || items.isEmpty()) {
                return;
            }
            animate().alpha(0f).setDuration(FADE_MS).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!running || items.isEmpty()) {
                        return;
                    }
                    onHideAnimationEnd(items.get(index));
                    index = (index + 1) % items.size();
                    animate().alpha(1f).setDuration(FADE_MS).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            onShowAnimationEnd();
                            if (running) {
                                postDelayed(next, INTERVAL_MS);
                            }
                        }
                    });
                }
            });
        }
    };

    public HostMarqueeInfiniteView(Context context) {
        super(context);
        initView();
    }

    public HostMarqueeInfiniteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public abstract void initView();

    /**
     * 已淡出，绑定下一条
     */
    public abstract void onHideAnimationEnd(T data);

    /**
     * 已淡入
     */
    public abstract void onShowAnimationEnd();

    /**
     * 换一组数据，从第一条开始播放
     */
    public void setData(List<T> data) {
        stop();
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        index = 0;
        if (!items.isEmpty()) {
            running = true;
            post(next);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(next);
        animate().cancel();
    }
}
