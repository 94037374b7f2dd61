/*
 * Static helpers for dates in the China locale. They format the current time, parse "yyyy-MM-dd
 * HH:mm" text and count whole days up to the end of a target day; parseDate uses isBlank as its
 * guard.
 */
package cn.prilafen.host.utils;

import cn.prilafen.android.lib.base.common.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {
    private final static String TAG = DateUtils2.class.getSimpleName();

    private DateUtils2() {
    }

    /**
     * 格式化当前时间
     *
     * @param pattern 格式模板
     */
    public static String formatNow(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(new Date());
    }

    /**
     * 将字符串转换为时间
     */
    public static Date parseDate(String date) {
        if (isBlank(date)) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date d = null;
        try {
            // Null, blank or unparsable text gives null. A parse failure is logged, not thrown.
            d = sdf.parse(date);
        } catch (ParseException e) {
            Logger.error(TAG, "date format error", e);
        }
        return d;
    }

    /**
     * 计算天数差
     *
     * @param today 当前时间
     * @param date  目标时间
     */
    public static int daysBetween(Date today, Date date) {
        // Null on either side gives -1.
        if (today == null || date == null) {
            return -1;
        }

        // The target is moved to the last second of its own day, so any time that day counts
        // toward it; integer division then drops the partial day. Example: today at 10:00 and a
        // date two days later give just under 2 days 14 hours, so 2.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 59);
        Date loseDate = cal.getTime();

        return (int) ((loseDate.getTime() - today.getTime()) / (24 * 60 * 60 * 1000));
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().equals("");
    }
}
