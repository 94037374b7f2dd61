// Stands in for the screen-adaptation helper com.screen.ScreenAdapter, which no registry serves:
// nothing here reads the design width a page sets, so it is not kept.
package com.screen;

public final class ScreenAdapter {
    private ScreenAdapter() {
    }

    public static void setDesignWidth(int width) {
    }
}
