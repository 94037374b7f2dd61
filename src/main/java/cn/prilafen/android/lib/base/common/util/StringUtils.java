package cn.prilafen.android.lib.base.common.util;

public class StringUtils {

    /**
     * intent 标记值是否表示“由外部 url 打开”
     */
    public static boolean isOpenUrl(String flag) {
        return "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }
}
