package cn.prilafen.android.billmanager.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Whole days between two "yyyy-MM-dd" dates (later minus earlier; negative when the second is
 * before the first).
 */
public class DateDiffUtils {

    public static int daysBetween(String from, String to) throws ParseException {
        if (from == null || to == null) {
            throw new ParseException("no date", 0);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long start = format.parse(from).getTime();
        long end = format.parse(to).getTime();
        return (int) Math.round((end - start) / (24 * 60 * 60 * 1000.0));
    }
}
