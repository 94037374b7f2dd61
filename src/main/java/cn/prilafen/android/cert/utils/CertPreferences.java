/*
 * Static helpers over the preferences store that PreferencesFactory supplies for the app context.
 * putObject stores an object under a key as JSON, then Base64-encoded, and getObject reverses both
 * steps into the requested class. Runtime failures are swallowed, so a failed write leaves the old
 * value and a failed read returns null.
 */
package cn.prilafen.android.cert.utils;

import android.text.TextUtils;
import android.util.Base64;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;

public class CertPreferences extends PreferencesFactory {


    public static void setFailDialogShown() {
        getPreferences(BaseConfig.getAppContext()).putBoolean("CERT_FAIL_DIALOG", true);
    }


    public static void putObject(String key, Object object) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            String value = JsonUtils.toJson(object);
            // String bytes use the platform default charset here and in getObject, so both sides
            // must agree.
            getPreferences(BaseConfig.getAppContext()).putString(key, Base64.encodeToString(value.getBytes(), Base64.DEFAULT));
        } catch (RuntimeException ignore) {
            // ignore error
        }
    }

    public static <T> T getObject(String key, Class<T> classOfT) {
        T object = null;
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String value = getPreferences(BaseConfig.getAppContext()).getString(key, "");
        if (!TextUtils.isEmpty(value)) {
            try {
                value = new String(Base64.decode(value, Base64.DEFAULT));
                object = JsonUtils.fromJson(value, classOfT);
            } catch (RuntimeException ignore) {
                // ignore
            }
        }
        return object;
    }
}
