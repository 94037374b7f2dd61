package cn.prilafen.android.financialmarketlib.common.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号校验与打码，及页面显示文本（null 显示为空串）
 */
public class PhoneUtils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * 保留前 3 位与后 4 位，中间换成 *，如 13812345678 为 138****5678
     */
    public static String mask(String text) {
        if (text == null || text.length() <= 7) {
            return safeText(text);
        }
        StringBuilder builder = new StringBuilder(text.substring(0, 3));
        for (int i = 3; i < text.length() - 4; i++) {
            builder.append('*');
        }
        return builder.append(text.substring(text.length() - 4)).toString();
    }

    public static String safeText(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }
}
