package cn.prilafen.android.lib.base.beans;

import org.json.JSONException;
import org.json.JSONObject;

import cn.prilafen.android.lib.base.BaseConfig;

/**
 * 交给网页的运行环境（window.BFBridge2.env）：应用版本、平台、是否调试
 */
public class WebviewEnv {

    private static final WebviewEnv INSTANCE = new WebviewEnv();

    public static WebviewEnv getInstantce() {
        return INSTANCE;
    }

    /**
     * JSON 对象，例如 {"platform":"android","version":"1.0.0","debug":false}
     */
    @Override
    public String toString() {
        JSONObject env = new JSONObject();
        try {
            env.put("platform", "android");
            env.put("version", BaseConfig.getVersionName());
            env.put("debug", BaseConfig.isDebug());
        } catch (JSONException e) {
            return "{}";
        }
        return env.toString();
    }
}
