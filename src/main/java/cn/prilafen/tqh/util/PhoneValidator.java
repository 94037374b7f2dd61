package cn.prilafen.tqh.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 手机号校验与金额的解析、格式化
 */
public class PhoneValidator {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /**
     * 11 位、1 开头的手机号
     */
    public static boolean isValid(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 整数金额；不是数字时为 0
     */
    public static int toAmount(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double parseDouble(String text, double defaultValue) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 千分位，最多两位小数：1234.5 -> 1,234.5
     */
    public static String formatAmount(String amount) {
        try {
            return new DecimalFormat("#,##0.##").format(new BigDecimal(amount.trim()));
        } catch (Exception e) {
            return amount;
        }
    }
}
