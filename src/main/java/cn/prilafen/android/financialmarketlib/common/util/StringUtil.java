package cn.prilafen.android.financialmarketlib.common.util;

/**
 * 登录密码规则：6~18 位，数字与字母的组合
 */
public class StringUtil {

    public static boolean isInvalidPassword(String pwd) {
        return pwd == null || !pwd.matches("^(?=.*\\d)(?=.*[A-Za-z])[0-9A-Za-z]{6,18}$");
    }
}
