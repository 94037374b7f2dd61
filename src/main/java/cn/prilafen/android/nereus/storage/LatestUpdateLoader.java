package cn.prilafen.android.nereus.storage;

import cn.prilafen.android.lib.base.url.UrlRewriter;
import cn.prilafen.android.nereus.model.H5Update;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Fetches the package description, blocking the calling thread. The reply is the common envelope
 * {success, errorCode, msg, data} with the H5Update as data.
 */
public class LatestUpdateLoader {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private final String url;

    public LatestUpdateLoader(String url) {
        this.url = url;
    }

    /**
     * Returns null when the request fails or the server answers success=false.
     */
    public H5Update load() {
        Request request = new Request.Builder().url(UrlRewriter.getInstance().rewrite(url)).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                OfflineLogger.logError("description request failed: " + response.code());
                return null;
            }
            JSONObject envelope = new JSONObject(response.body().string());
            if (!envelope.optBoolean("success", false)) {
                OfflineLogger.logError("description error: " + envelope.optString("msg"));
                return null;
            }
            JSONObject data = envelope.optJSONObject("data");
            return data == null ? null : PackageJson.fromJson(data.toString(), H5Update.class);
        } catch (Exception e) {
            OfflineLogger.logError("description error: " + e.getMessage());
            return null;
        }
    }
}
