package cn.prilafen.android.stages.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        return cn.prilafen.android.lib.base.utils.StatusBarUtils.getStatusBarHeight(context);
    }

    /**
     * @return 状态栏已透明，内容画到状态栏下面
     */
    public static boolean setTranslucentStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        return true;
    }
}
