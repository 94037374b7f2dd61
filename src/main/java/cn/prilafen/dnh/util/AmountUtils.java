package cn.prilafen.dnh.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额的解析与格式化：两位小数，展示时带千分位
 */
public class AmountUtils {

    public static double parseAmount(String amount) {
        return parseAmount(amount, 0);
    }

    public static double parseAmount(String amount, double defaultValue) {
        if (amount == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(amount.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double toDouble(String amount) {
        return parseAmount(amount, 0);
    }

    public static double toDoubleOrDefault(String amount, double defaultValue) {
        return parseAmount(amount, defaultValue);
    }

    /**
     * 两位小数，不带千分位
     */
    public static String formatAmount(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 输入框中的金额：两位小数
     */
    public static String normalizeAmount(double amount) {
        return formatAmount(amount);
    }

    public static String normalizeAmount(String amount) {
        return formatAmount(parseAmount(amount));
    }

    /**
     * 两位小数，带千分位
     */
    public static String formatDisplayAmount(double amount) {
        return new DecimalFormat(",##0.00").format(BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP));
    }

    public static String displayAmount(String amount) {
        return formatDisplayAmount(parseAmount(amount));
    }

    /**
     * 接口给出的金额转成两位小数的文本
     */
    public static String convertAmount(String amount) {
        return formatAmount(parseAmount(amount));
    }
}
