package cn.prilafen.dnh.utils;

import android.view.View;

/**
 * 点击后短暂禁用控件，防止重复提交
 */
public class ClickDebouncer {

    public static void debounce(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 1000L);
    }
}
