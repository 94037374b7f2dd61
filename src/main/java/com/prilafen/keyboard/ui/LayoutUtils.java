package com.prilafen.keyboard.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 取页面内容区和 dp 换算
 */
public class LayoutUtils {

    public static View getContentView(Context context) {
        return ((Activity) context).findViewById(android.R.id.content);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }
}
