package cn.prilafen.android.billmanager.common.util;

/**
 * Month and day of a "yyyy-MM-dd" bill date for display: "M月d日" (or "MM-dd" when chinese is
 * false). A text that is not such a date is shown as it is.
 */
public class BillDateFormatter {

    public static String format(String date, boolean chinese) {
        int month = DateUtil.part(date, 1);
        int day = DateUtil.part(date, 2);
        if (month <= 0 || day <= 0) {
            return date == null ? "" : date;
        }
        return chinese ? month + "月" + day + "日" : String.format("%02d-%02d", month, day);
    }

    public static String formatDueDate(String date, boolean chinese) {
        return format(date, chinese);
    }

    public static String formatDate(String date) {
        return format(date, true);
    }
}
