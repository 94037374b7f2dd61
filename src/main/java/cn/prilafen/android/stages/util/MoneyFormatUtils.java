package cn.prilafen.android.stages.util;

/**
 * 两位小数的金额文字
 */
public class MoneyFormatUtils {

    public static String format(double amount) {
        return MoneyFormatUtil.MONEY_FORMAT.format(amount);
    }

    public static String format(String amount) {
        try {
            return format(Double.parseDouble(amount));
        } catch (RuntimeException e) {
            return amount == null ? "" : amount;
        }
    }
}
