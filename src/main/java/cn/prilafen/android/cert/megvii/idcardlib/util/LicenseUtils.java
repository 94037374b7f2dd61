package cn.prilafen.android.cert.megvii.idcardlib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.Closeable;
import java.io.IOException;
import java.util.UUID;

/**
 * 旷视（megvii）授权用的设备标识与小工具。设备标识是首次取用时生成并保存在本机的 UUID，
 * 向授权服务申请证件识别、活体检测授权时带上它（各调用处叫它 deviceId、licence 或 uuid）。
 */
public class LicenseUtils {
    private static final String PREFS = "cert_megvii";
    private static final String KEY_UUID = "uuid";

    private LicenseUtils() {
    }

    public static synchronized String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public static String getDeviceId(Context context) {
        return getUuid(context);
    }

    public static String getLicence(Context context) {
        return getUuid(context);
    }

    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
                // nothing left to release
            }
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
