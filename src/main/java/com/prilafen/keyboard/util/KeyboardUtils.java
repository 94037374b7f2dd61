package com.prilafen.keyboard.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.prilafen.keyboard.keymap.KeyboardType;

/**
 * 安全键盘的尺寸、根视图和系统输入法相关的工具方法
 */
public class KeyboardUtils {

    /**
     * 键盘（标题栏 + 按键区）高度，单位 dp
     */
    private static final float KEYBOARD_HEIGHT_DP = 257f;

    public static int dpToPx(Context context, float dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public static int getKeyboardHeight(Activity activity) {
        return dpToPx(activity, KEYBOARD_HEIGHT_DP);
    }

    /**
     * 数字键盘带“完成”标题栏，字母和符号键盘自带完成键
     */
    public static boolean isTitleBarVisible(KeyboardType type) {
        return type == KeyboardType.NUMBER_NONE || type == KeyboardType.NUMBER_X || type == KeyboardType.NUMBER_POINT;
    }

    public static View getRootView(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static void hideSoftInput(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        if (focus == null) {
            focus = ((Activity) context).getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
