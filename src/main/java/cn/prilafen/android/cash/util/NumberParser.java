package cn.prilafen.android.cash.util;

/**
 * Numbers from the text the callers and the server send; text that is no number gives 0.
 */
public class NumberParser {

    public static double parse(String text) {
        return toDouble(text);
    }

    public static double toDouble(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long toLong(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return (long) toDouble(text);
        }
    }
}
