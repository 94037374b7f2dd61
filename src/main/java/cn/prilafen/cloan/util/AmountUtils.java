package cn.prilafen.cloan.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额的解析与格式化（元，两位小数）
 */
public class AmountUtils {

    /**
     * 金额文本转数值；空、非数字为 0，千分位逗号忽略
     */
    public static double parse(String amount) {
        if (CommonUtils.isEmpty(amount)) {
            return 0;
        }
        try {
            return Double.parseDouble(amount.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double parseAmount(String amount) {
        return parse(amount);
    }

    /**
     * 四舍五入到分
     */
    public static double round(double amount) {
        return new BigDecimal(String.valueOf(amount)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 两位小数，如 180.35、500.00
     */
    public static String format(double amount) {
        return new DecimalFormat("0.00").format(round(amount));
    }

    /**
     * 带千分位的两位小数，如 12,000.00
     */
    public static String formatAmount(String amount) {
        return new DecimalFormat("#,##0.00").format(round(parse(amount)));
    }
}
