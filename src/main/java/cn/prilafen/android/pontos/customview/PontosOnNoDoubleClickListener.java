package cn.prilafen.android.pontos.customview;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点：两次点击间隔不足 500ms 时忽略后一次
 */
public abstract class PontosOnNoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500L;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
