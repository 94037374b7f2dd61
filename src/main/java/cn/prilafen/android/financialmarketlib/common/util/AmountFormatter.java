package cn.prilafen.android.financialmarketlib.common.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额显示（保留两位小数）与滑块进度到金额的换算
 */
public class AmountFormatter {

    public static String format(double amount) {
        return new DecimalFormat("0.00").format(amount);
    }

    /**
     * 不是数字的文本原样返回，null 为空串
     */
    public static String format(String amount) {
        if (amount == null) {
            return "";
        }
        try {
            return format(new BigDecimal(amount.trim()).doubleValue());
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * 进度按步长取整，如步长 100 时进度 250 为 200；步长不大于 0 时为进度本身
     */
    public static int progressToAmount(int progress, int step) {
        return step <= 0 ? progress : progress / step * step;
    }
}
