package cn.prilafen.android.user.util;

import android.view.View;

/**
 * A view takes no second click for the given time.
 */
public class ViewDebounceUtil {

    public static void preventRepeatClick(View view, long millis) {
        ButtonCooldown.coolDownText(view, millis);
    }
}
