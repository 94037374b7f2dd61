// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex.utils;

import android.graphics.Color;

public class WXResourceUtils {
    /** A CSS colour ("#rgb", "#rrggbb", "#aarrggbb", a colour name); transparent when it can't be read. */
    public static int getColor(String color) {
        if (color == null) {
            return Color.TRANSPARENT;
        }
        String c = color.trim();
        if (c.length() == 4 && c.charAt(0) == '#') {
            c = "#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2) + c.charAt(3) + c.charAt(3);
        }
        try {
            return Color.parseColor(c);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }
}
