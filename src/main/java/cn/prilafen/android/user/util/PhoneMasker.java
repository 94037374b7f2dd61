package cn.prilafen.android.user.util;

import android.text.TextUtils;

/**
 * 手机号打码：13812345678 → 138****5678
 */
public class PhoneMasker {

    public static String mask(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
