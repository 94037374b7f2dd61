package cn.prilafen.cloan.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸与点击的小工具
 */
public class TextStyleUtil {

    private static final long CLICK_INTERVAL = 1000;

    /**
     * 触点是否落在 view 上（屏幕坐标）
     */
    public static boolean isTouchInView(View view, MotionEvent ev) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    /**
     * 点击后一秒内不可再点
     */
    public static void preventDoubleClick(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, CLICK_INTERVAL);
    }
}
