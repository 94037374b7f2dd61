package cn.prilafen.android.user.util;

/**
 * Phone numbers as shown in the SMS prompts: 138****5678.
 */
public class PhoneMaskUtils {

    public static String mask(String phone) {
        return PhoneMasker.mask(phone);
    }

    public static String maskPhone(String phone) {
        return PhoneMasker.mask(phone);
    }

    public static String maskPhoneNumber(String phone) {
        return PhoneMasker.mask(phone);
    }
}
