package cn.prilafen.android.hybrid.trace;

import android.text.TextUtils;

import java.util.UUID;

import cn.prilafen.android.hybrid.cache.HybridApiConfig;
import cn.prilafen.android.hybrid.net.LogInterceptor;
import cn.prilafen.android.hybrid.utils.Constants;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.storage.Preferences;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 调试埋点会话：打开埋点提示时，每条埋点记入本地日志（出行偏好中的 statistic_log，每条一行），
 * 并发到埋点会话页，开发者在浏览器打开会话地址即可实时查看。
 */
public class TripSessionTrace {

    private static final String KEY_SESSION_ID = "trace_session_id";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(new LogInterceptor()).build();

    private static Preferences prefs() {
        return PreferencesFactory.getPreferences(BaseConfig.getAppContext(), Constants.SP_FILE_NAME);
    }

    /**
     * @param event  一行可读的埋点描述
     * @param params 埋点自定义参数
     */
    public static synchronized void sendEvent(String event, String params) {
        String line = TextUtils.isEmpty(params) ? event : event + " params=" + params;
        String log = prefs().getString(Constants.SP_KEY_STATISTIC_LOG, "");
        prefs().putString(Constants.SP_KEY_STATISTIC_LOG, TextUtils.isEmpty(log) ? line : log + "\n" + line);
        Request request = new Request.Builder().url(HybridApiConfig.getHead() + "/trace/event")
                .post(new FormBody.Builder().add("sessionId", getSessionId()).add("event", line).build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, java.io.IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /**
     * @return 当前会话的查看地址
     */
    public static String UrlSessionResult() {
        return HybridApiConfig.getHead() + "/trace/session.html?sessionId=" + getSessionId();
    }

    /**
     * 换一个新的会话，并向埋点会话服务登记
     */
    public static void resetSessionID(Callback callback) {
        prefs().putString(KEY_SESSION_ID, UUID.randomUUID().toString());
        Request request = new Request.Builder().url(HybridApiConfig.getHead() + "/trace/session")
                .post(new FormBody.Builder().add("sessionId", getSessionId()).build()).build();
        CLIENT.newCall(request).enqueue(callback);
    }

    private static String getSessionId() {
        String id = prefs().getString(KEY_SESSION_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs().putString(KEY_SESSION_ID, id);
        }
        return id;
    }
}
