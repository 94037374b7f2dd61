package cn.prilafen.android.cash.util;

import android.view.View;

/**
 * Keeps a button from being pressed twice: it is disabled for the given time after a press.
 */
public class ClickUtils {

    public static void preventDoubleClick(final View view, long millis) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, millis);
    }

    public static void preventRepeatClick(View view, long millis) {
        preventDoubleClick(view, millis);
    }
}
