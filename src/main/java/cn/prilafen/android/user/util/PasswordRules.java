package cn.prilafen.android.user.util;

/**
 * The rule of a new login password, as PasswordChecker checks it.
 */
public class PasswordRules {

    /**
     * @return true when the password breaks the rule (6 to 16 letters and digits, both kinds)
     */
    public static boolean isNumberError(String password) {
        return PasswordChecker.isIllegal(password);
    }
}
