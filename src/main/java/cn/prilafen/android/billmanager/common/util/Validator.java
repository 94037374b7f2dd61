package cn.prilafen.android.billmanager.common.util;

import java.util.regex.Pattern;

import cn.prilafen.android.lib.base.utils.BaseUtils;

/**
 * Checks of what the user types in the reminder settings: a mail address and a phone number.
 */
public class Validator {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return BaseUtils.isPhoneNumber(text);
    }
}
