package cn.prilafen.android.cash.utils;

import java.math.BigDecimal;

/**
 * Exact decimal sums of amounts.
 */
public class ArithUtils {

    /**
     * v1 + v2 without binary rounding, e.g. add(0.1, 0.2) is 0.3.
     */
    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
