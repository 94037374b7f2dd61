package cn.prilafen.android.bxqb.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点：距上次点击不足 MIN_INTERVAL 毫秒的点击被忽略
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;

    // the first click always passes
    private long lastClickTime = -MIN_INTERVAL;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
