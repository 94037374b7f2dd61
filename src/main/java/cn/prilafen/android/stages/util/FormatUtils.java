package cn.prilafen.android.stages.util;

import java.util.regex.Pattern;

public class FormatUtils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static String formatPrice(double price) {
        return PriceFormatter.formatPrice(price);
    }

    public static String formatPrice(String price) {
        return PriceFormatter.formatPriceStr(price);
    }

    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
