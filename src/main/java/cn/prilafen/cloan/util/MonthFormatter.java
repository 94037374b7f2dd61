package cn.prilafen.cloan.util;

/**
 * 账单月（yyyy-MM）的展示
 */
public class MonthFormatter {

    /**
     * 月份数字，如 2018-05 为 5；无法解析为 0
     */
    public static int getMonth(String month) {
        if (CommonUtils.isEmpty(month)) {
            return 0;
        }
        String[] parts = month.split("-");
        try {
            return Integer.parseInt(parts[parts.length - 1].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 如 2018-05 为 2018年5月；无法解析时原样返回
     */
    public static String formatMonth(String month) {
        int value = getMonth(month);
        if (value == 0) {
            return month;
        }
        return month.split("-")[0] + "年" + value + "月";
    }
}
