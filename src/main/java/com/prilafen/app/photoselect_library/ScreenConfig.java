/*
 * Keeps screen width, height and an application Context in static fields shared across the
 * process. BaseActivity sets them, storing the shorter display side as width and the longer as
 * height.
 */
package com.prilafen.app.photoselect_library;

import android.content.Context;

/**
 *
 * 屏幕
 */
@Deprecated
public class ScreenConfig {

    public static int screenWidth;
    public static int screenHeight;
    private static Context context;

    public static void setContext(Context context) {
        ScreenConfig.context = context;
    }

    public static void setScreenHeight(final int screenHeight) {
        ScreenConfig.screenHeight = screenHeight;
    }

    public static void setScreenWidth(final int screenWidth) {
        ScreenConfig.screenWidth = screenWidth;
    }
}
