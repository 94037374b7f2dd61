package cn.prilafen.android.lib.base.common.utils;

import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.common.util.Logger;

/**
 * 日志输出；log 支持 "{}" 占位符
 */
public class LogUtil {

    public static void log(String format, Object... args) {
        LogUtils.log(format, args);
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
