package cn.prilafen.android.billmanager.common.util;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Passes a tap on only when the same view was not tapped within the last half second, so a
 * double tap does not start an action twice.
 */
public class ClickUtil {

    private static final long MIN_INTERVAL = 500;
    private static final Map<View, Long> LAST_CLICKS = new WeakHashMap<>();

    public interface OnValidClickListener {
        void onValidClick();
    }

    /**
     * The rows name the valid tap onConfirm or onValidClick; either may be overridden.
     */
    public abstract static class Callback2 implements OnValidClickListener {
        @Override
        public void onValidClick() {
            onConfirm();
        }

        public void onConfirm() {
        }
    }

    public static void onClick(View view, OnValidClickListener listener) {
        long now = System.currentTimeMillis();
        Long last = view == null ? null : LAST_CLICKS.get(view);
        if (last != null && now - last < MIN_INTERVAL) {
            return;
        }
        if (view != null) {
            LAST_CLICKS.put(view, now);
        }
        if (listener != null) {
            listener.onValidClick();
        }
    }
}
