package cn.prilafen.dnh.util;

import android.text.TextUtils;

/**
 * 卡号尾号与空串判断
 */
public class CardNumberFormat {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * 末 count 位，如 ("6222021234", 4) 得 "1234"；不足 count 位时原样返回
     */
    public static String lastDigits(String number, int count) {
        if (number == null) {
            return "";
        }
        return number.length() <= count ? number : number.substring(number.length() - count);
    }
}
