/*
 * Converts objects to and from JSON through one shared Gson instance built with default settings,
 * routing each call through the instrumentation helper that wraps Gson.
 */
package cn.prilafen.android.nereus.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Gson工具类
 */
@NBSInstrumented
public class PackageJson {

    private static final Gson GSON = new GsonBuilder().create();


    /**
     * Json字符串解析为对象
     * @param jsonString json字符串
     * @param classOfT   目标对象类型
     * @param <T>        目标类型
     * @return           目标对象
     */
    public static <T> T fromJson(String jsonString, Class<T> classOfT) throws RuntimeException {
        // Malformed JSON surfaces as Gson's unchecked exception, which is why RuntimeException is
        // declared; callers that need a fallback must catch it.
        Gson gson = GSON;
        return !(gson instanceof Gson) ? gson.fromJson(jsonString, classOfT)
                : NBSGsonInstrumentation.fromJson(gson, jsonString, classOfT);
    }

    /**
     * 对象转换为json字符串
     * @param src 待转换的对象
     * @return json字符串
     */
    public static String toJson(Object src) throws RuntimeException {
        Gson gson = GSON;
        return !(gson instanceof Gson) ? gson.toJson(src)
                : NBSGsonInstrumentation.toJson(gson, src);
    }
}
