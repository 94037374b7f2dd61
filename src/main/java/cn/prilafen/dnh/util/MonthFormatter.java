package cn.prilafen.dnh.util;

/**
 * 账单月份 "2017-7" 显示为 "2017年7月"
 */
public class MonthFormatter {

    public static CharSequence format(String month) {
        if (month == null) {
            return "";
        }
        String[] parts = month.split("-");
        if (parts.length < 2) {
            return month;
        }
        return parts[0] + "年" + Integer.parseInt(parts[1].trim()) + "月";
    }
}
