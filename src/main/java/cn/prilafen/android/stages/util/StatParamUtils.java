package cn.prilafen.android.stages.util;

public class StatParamUtils {

    public static String buildParam(String key, String value) {
        return TextViewUtil.toJsonPair(key, value);
    }
}
