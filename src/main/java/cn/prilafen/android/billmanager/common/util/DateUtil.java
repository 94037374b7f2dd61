package cn.prilafen.android.billmanager.common.util;

/**
 * Year and month of a "yyyy-MM-dd" (or "yyyy-MM") date; 0 when the text is not such a date.
 */
public class DateUtil {

    public static int getYear(String date) {
        return part(date, 0);
    }

    public static int getMonth(String date) {
        return part(date, 1);
    }

    static int part(String date, int index) {
        if (date == null) {
            return 0;
        }
        String[] parts = date.trim().split("[- :]");
        try {
            return parts.length > index ? Integer.parseInt(parts[index]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
