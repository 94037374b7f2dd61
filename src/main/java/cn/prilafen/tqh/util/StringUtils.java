package cn.prilafen.tqh.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 与 "" 都算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
