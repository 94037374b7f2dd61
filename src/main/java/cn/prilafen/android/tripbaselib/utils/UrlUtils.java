/*
 * Builds request URLs in two styles. The build*Url methods wrap a target URL as the encoded "url"
 * query parameter of ApiConstants.BASE_URL, optionally after appending "?params=" and raw JSON to
 * the target. buildUrlWithQuery instead adds parameters straight onto the given URL.
 */
package cn.prilafen.android.tripbaselib.utils;

import android.net.Uri;
import android.text.TextUtils;

import cn.prilafen.android.tripbaselib.constant.ApiConstants;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;

import java.util.Map;

/**
 * url附加参数
 */
public class UrlUtils {

    public static String buildParamUrl(String url, String paramJsonString) {
        String newUrl;
        if (!TextUtils.isEmpty(paramJsonString)) {
            // Example: url "a/b" and JSON {"k":1} give the target a/b?params={"k":1}. Uri.encode
            // escapes it and appendQueryParameter escapes it again, so a receiver decodes twice.
            newUrl = String.format("%s?params=%s", url, paramJsonString);
            Uri.Builder builder = Uri.parse(ApiConstants.BASE_URL).buildUpon();
            builder.appendQueryParameter("url", Uri.encode(newUrl));
            newUrl = builder.toString();
        } else {
            newUrl = buildUrl(url);
        }
        return newUrl;
    }

    public static String buildParamMapUrl(String url, String paramJsonString, Map<String, String> paramMap) {
        String newUrl;
        if (!TextUtils.isEmpty(paramJsonString)) {
            newUrl = String.format("%s?params=%s", url, paramJsonString);
        } else {
            newUrl = url;
        }
        Uri.Builder builder = Uri.parse(ApiConstants.BASE_URL).buildUpon();
        builder.appendQueryParameter("url", Uri.encode(newUrl));
        // Extra entries go on the outer BASE_URL, not inside the wrapped target.
        if (paramMap != null && !paramMap.isEmpty()) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.toString();
    }

    public static String buildUrl(String url) {
        Uri.Builder builder = Uri.parse(ApiConstants.BASE_URL).buildUpon();
        builder.appendQueryParameter("url", Uri.encode(url));
        return builder.toString();
    }

    public static String buildUrlWithQuery(String url, String paramJson, Map<String, String> paramMap) {
        // Unlike the other builders, an empty or null url throws here instead of producing a URL.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("URL不能为空，请检测！");
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(paramJson)) {
            // The JSON goes under ParamKeys.PARAMS and is encoded once by the builder, with no
            // BASE_URL wrapping.
            builder.appendQueryParameter(ParamKeys.PARAMS, paramJson);
        }
        if (paramMap != null && !paramMap.isEmpty()) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

}
