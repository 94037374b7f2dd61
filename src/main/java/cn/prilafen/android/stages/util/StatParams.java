package cn.prilafen.android.stages.util;

/**
 * 埋点参数 {key:"value"}
 */
public class StatParams {

    public static String of(String key, String value) {
        return TextViewUtil.toJsonPair(key, value);
    }
}
