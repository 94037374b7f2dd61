package cn.prilafen.android.user.util;

import android.text.TextUtils;

/**
 * ID numbers as shown: the first and last digits, the rest masked.
 */
public class IdCardUtils {

    /**
     * Keeps the first and the last character, e.g. "110101199001011234" shows as
     * "1****************4". Numbers of two characters or less are shown as they are.
     */
    public static String mask(String idNumber) {
        if (TextUtils.isEmpty(idNumber) || idNumber.length() <= 2) {
            return idNumber == null ? "" : idNumber;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(idNumber.charAt(0));
        for (int i = 1; i < idNumber.length() - 1; i++) {
            sb.append('*');
        }
        sb.append(idNumber.charAt(idNumber.length() - 1));
        return sb.toString();
    }
}
