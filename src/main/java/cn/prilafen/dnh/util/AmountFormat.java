package cn.prilafen.dnh.util;

/**
 * 金额文本：两位小数的金额与解析，规则同 {@link AmountUtils}
 */
public class AmountFormat {

    public static String formatAmount(double amount) {
        return AmountUtils.formatAmount(amount);
    }

    /**
     * 接口或输入的金额文本转成两位小数，如 "500" 得 "500.00"
     */
    public static String formatAmountText(String amount) {
        return AmountUtils.convertAmount(amount);
    }

    /**
     * 带千分位的展示金额
     */
    public static String format(String amount) {
        return AmountUtils.displayAmount(amount);
    }

    public static double parse(String amount) {
        return AmountUtils.parseAmount(amount);
    }
}
