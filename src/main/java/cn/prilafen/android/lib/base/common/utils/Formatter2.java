package cn.prilafen.android.lib.base.common.utils;

import android.text.TextUtils;

import cn.prilafen.android.lib.base.common.util.CryptoUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 数字与金额的解析、格式化
 */
public class Formatter2 {

    private static BigDecimal decimal(String value) {
        if (value == null) {
            return null;
        }
        String text = value.trim().replace(",", "");
        if (text.isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ------------------------------ 解析 ------------------------------

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static int toInt(String value, int defaultValue) {
        BigDecimal d = decimal(value);
        return d == null ? defaultValue : d.intValue();
    }

    public static int parseInt(String value, int defaultValue) {
        return toInt(value, defaultValue);
    }

    public static long toLong(String value) {
        return parseLong(value, 0L);
    }

    public static long parseLong(String value) {
        return parseLong(value, 0L);
    }

    public static long parseLong(String value, long defaultValue) {
        BigDecimal d = decimal(value);
        return d == null ? defaultValue : d.longValue();
    }

    public static double toDouble(String value) {
        return parseDouble(value, 0d);
    }

    public static double parseDouble(String value, double defaultValue) {
        BigDecimal d = decimal(value);
        return d == null ? defaultValue : d.doubleValue();
    }

    public static float parseFloat(String value, float defaultValue) {
        BigDecimal d = decimal(value);
        return d == null ? defaultValue : d.floatValue();
    }

    public static double parseNumber(String value) {
        return parseDouble(value, 0d);
    }

    public static double toNumber(String value) {
        return parseDouble(value, 0d);
    }

    /**
     * 地区编码
     */
    public static long parseId(String value) {
        return parseLong(value, 0L);
    }

    /**
     * 地区层级
     */
    public static int parseLevel(String value) {
        return toInt(value, 0);
    }

    /**
     * 时间：毫秒数，或 "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-dd"；无法解析时为 0
     */
    public static long parseTime(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        String text = value.trim();
        if (text.matches("\\d+")) {
            return parseLong(text, 0L);
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
            } catch (ParseException e) {
                // try next
            }
        }
        return 0L;
    }

    public static boolean isNumeric(String value) {
        return !TextUtils.isEmpty(value) && value.matches("\\d+");
    }

    /**
     * 只保留数字和小数点，如 "¥50,000.00" -> "50000.00"
     */
    public static String cleanNumber(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= '0' && c <= '9') || c == '.') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String toPlainNumber(String value) {
        return cleanNumber(value);
    }

    public static String toText(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    // ------------------------------ 格式化 ------------------------------

    /**
     * 去掉多余的小数零，如 "5000.00" -> "5000"，"12.50" -> "12.5"；非数字原样返回
     */
    public static String format(String value) {
        BigDecimal d = decimal(value);
        if (d == null) {
            return value == null ? "" : value;
        }
        BigDecimal stripped = d.stripTrailingZeros();
        return stripped.scale() < 0 ? stripped.setScale(0).toPlainString() : stripped.toPlainString();
    }

    /**
     * 两位小数，如 "1234.5" -> "1234.50"；非数字原样返回
     */
    public static String formatAmount(String value) {
        return format(value, "0.00");
    }

    /**
     * 千分位两位小数，如 "12345.6" -> "12,345.60"；非数字原样返回
     */
    public static String formatMoney(String value) {
        return format(value, "#,##0.00");
    }

    public static String formatCurrency(String value) {
        return format(value, "#,##0.00");
    }

    private static String format(String value, String pattern) {
        BigDecimal d = decimal(value);
        if (d == null) {
            return value == null ? "" : value;
        }
        DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(d);
    }

    public static String encrypt(String value) {
        return CryptoUtil.encrypt(value);
    }
}
