// Stand-in for the ScreenAdapter screen-density library (not served): holds the design width; the display density is left as it is.
package com.screen;

public class ScreenAdapter {
    private static int designWidth;

    public static void setDesignWidth(int width) {
        designWidth = width;
    }
}
