package cn.prilafen.android.user.util;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.user.UserResources;

/**
 * Keeps a button from being pressed twice: disabled while a request runs or for a while after a
 * press, and drawn pressed while it may not be used.
 */
public class ButtonCooldown {

    /**
     * A request of the page started: its loading dialog shows.
     */
    public static void start(Activity activity) {
        if (activity instanceof CommonBaseActivity) {
            ((CommonBaseActivity) activity).showProgressDialog();
        }
    }

    public static void stop(Activity activity) {
        if (activity instanceof CommonBaseActivity) {
            ((CommonBaseActivity) activity).dismissProgressDialog();
        }
    }

    /**
     * The view takes no click for the given time.
     */
    public static void coolDownText(final View view, long millis) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, millis);
    }

    public static void setButtonState(Button button, boolean enabled) {
        button.setEnabled(enabled);
        button.setBackgroundResource(enabled ? UserResources.Drawable2.user_bg_btn_default_gradient_selector
                : UserResources.Drawable2.user_bg_btn_default_gradient_pressed);
    }
}
