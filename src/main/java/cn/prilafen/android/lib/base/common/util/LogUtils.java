package cn.prilafen.android.lib.base.common.util;


/**
 * 日志输出；log 支持 "{}" 占位符
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    /**
     * 第一个参数为模板，其中的 "{}" 依次替换为后面的参数；只有两个字符串且模板不含 "{}" 时按 (tag, msg) 输出
     */
    public static void log(String format, Object... args) {
        if (args != null && args.length == 1 && args[0] instanceof String && format != null && !format.contains("{}")) {
            Logger.log(format, (String) args[0]);
            return;
        }
        Logger.log(TAG, format(format, args));
    }

    static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        StringBuilder sb = new StringBuilder(format.length() + 32);
        int argIndex = 0;
        int start = 0;
        int pos;
        while ((pos = format.indexOf("{}", start)) >= 0 && argIndex < args.length) {
            sb.append(format, start, pos).append(args[argIndex++]);
            start = pos + 2;
        }
        sb.append(format.substring(start));
        return sb.toString();
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
