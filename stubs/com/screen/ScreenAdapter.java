// Stands in for the screen-adaptation helper com.screen.ScreenAdapter, which no registry serves:
// it keeps the design width that the page sets.
package com.screen;

public final class ScreenAdapter {
    private static int designWidth;

    private ScreenAdapter() {
    }

    public static void setDesignWidth(int width) {
        designWidth = width;
    }
}
