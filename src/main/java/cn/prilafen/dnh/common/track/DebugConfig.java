package cn.prilafen.dnh.common.track;

import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * 调试：记录页面环节的时间点；调试页打开提示开关后，每个环节也弹出提示
 */
public class DebugConfig {

    private static boolean toastEnabled;

    public static void setToastEnabled(boolean enabled) {
        toastEnabled = enabled;
    }

    public static void trace(String event) {
        LoadTimeTracker.record(event);
        if (toastEnabled) {
            ToastUtils.show(event);
        }
    }
}
