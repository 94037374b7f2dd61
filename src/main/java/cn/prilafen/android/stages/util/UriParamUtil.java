package cn.prilafen.android.stages.util;

/**
 * 路由 parameters 查询参数的取值：Uri 已解码，这里得到的就是 JSON 文字
 */
public class UriParamUtil {

    public static String unpack(String parameters) {
        return parameters == null ? null : parameters.trim();
    }
}
