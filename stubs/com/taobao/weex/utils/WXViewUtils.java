// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

public class WXViewUtils {
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Whether any part of the view is on screen. */
    public static boolean onScreenArea(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        return view.getLocalVisibleRect(new Rect());
    }
}
