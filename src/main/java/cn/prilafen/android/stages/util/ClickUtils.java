package cn.prilafen.android.stages.util;

import android.view.View;

/**
 * 防止重复点击：点击后一段时间内不可点
 */
public class ClickUtils {

    public static void preventRepeatClick(final View view, long millis) {
        if (view == null) {
            return;
        }
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, millis);
    }

    public static void resetClickable(View view) {
        if (view != null) {
            view.setClickable(true);
        }
    }
}
