package cn.prilafen.android.stages.util;

import java.util.Locale;

public class TimeFormatter {

    /**
     * 毫秒显示为 分:秒（一小时以上为 时:分:秒）
     */
    public static String format(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
