package cn.prilafen.android.user.util;

import android.text.TextUtils;

/**
 * Login password rules: 6 to 16 characters of letters and digits, with at least one of each.
 */
public class PasswordChecker {

    public static boolean isEmpty(CharSequence password) {
        return TextUtils.isEmpty(password) || password.toString().trim().isEmpty();
    }

    public static boolean isIllegal(String password) {
        if (password == null) {
            return true;
        }
        String pwd = password.replace(" ", "");
        return pwd.length() < 6 || pwd.length() > 16 || !pwd.matches("[A-Za-z0-9]+")
                || !pwd.matches(".*[A-Za-z].*") || !pwd.matches(".*[0-9].*");
    }
}
