package cn.prilafen.android.lib.base.statusbar;

import android.app.Activity;

/**
 * Another name for {@link StatusBarConfig}.
 */
public class StatusBarHelper extends StatusBarConfig {
    private StatusBarHelper(Activity activity) {
        super(activity);
    }

    public static StatusBarHelper of(Activity activity) {
        return new StatusBarHelper(activity);
    }
}
