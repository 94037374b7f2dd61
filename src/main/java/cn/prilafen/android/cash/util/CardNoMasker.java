package cn.prilafen.android.cash.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;

import java.util.Map;

import cn.prilafen.android.lib.base.common.util.CryptoUtil;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.sign.SignKeyManager;

/**
 * Card number display, the device facts sent with the cashier's requests, and the requests' sign.
 */
public class CardNoMasker {

    /**
     * The card's last four digits, e.g. "6222020012341234" or "1234" gives "1234".
     */
    public static String mask(String cardNoPostFix) {
        if (cardNoPostFix == null) {
            return "";
        }
        String no = cardNoPostFix.trim();
        return no.length() > 4 ? no.substring(no.length() - 4) : no;
    }

    /**
     * The SSID of the Wi-Fi the device is on when its active network is of the given type name
     * (e.g. "WIFI"), else "".
     */
    public static String getWifiSsid(Context context, String networkTypeName) {
        if (context == null) {
            return "";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
            if (active == null || !networkTypeName.equalsIgnoreCase(active.getTypeName())) {
                return "";
            }
            WifiInfo info = wifiInfo(context);
            return info == null || info.getSSID() == null ? "" : info.getSSID();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getWifiMac(Context context) {
        if (context == null) {
            return "";
        }
        try {
            WifiInfo info = wifiInfo(context);
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Width*height of the screen in pixels, e.g. "1080*1920".
     */
    public static String getScreenResolution() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * The sign of a request bean: its set fields (sign itself left out) signed as the base
     * library signs requests, with the app's sign key.
     */
    public static String sign(Object input) {
        Map<String, String> params = JsonUtils.toMap(input);
        params.remove("sign");
        return CryptoUtil.sign(params, SignKeyManager.getInstance().getSignKey());
    }

    private static WifiInfo wifiInfo(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? null : wifi.getConnectionInfo();
    }
}
