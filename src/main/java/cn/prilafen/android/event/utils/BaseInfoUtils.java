package cn.prilafen.android.event.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.prilafen.android.event.EventConstant;
import cn.prilafen.android.event.EventSDK;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The common part of every record: app, device and user info, plus the header fields that
 * DBManager stores in their own columns.
 */
public class BaseInfoUtils {

    public static int mScreenHeight;

    private static String sAppName = "";
    private static String sChannel = "";
    private static String sUserId = "";
    private static String sUserAccount = "";
    private static String sUserToken = "";
    private static String sFinger = "";
    private static String sLatitude = "";
    private static String sLongitude = "";
    private static String sTraceId = "";

    /**
     * Server time minus local time, in ms, taken from the Date header of the last upload reply.
     */
    private static long sTimeDiff = 0L;

    public static void updateAppName(String appName) {
        sAppName = appName == null ? "" : appName;
    }

    public static void updateChannel(String channel) {
        sChannel = channel == null ? "" : channel;
    }

    public static void setUserId(String userId) {
        sUserId = userId == null ? "" : userId;
    }

    public static void setUserAccount(String userAccount) {
        sUserAccount = userAccount == null ? "" : userAccount;
    }

    public static void setUserToken(String token) {
        sUserToken = token == null ? "" : token;
    }

    public static void updateFinger(String finger) {
        sFinger = finger == null ? "" : finger;
    }

    public static void updateLocation(String latitude, String longitude) {
        sLatitude = latitude == null ? "" : latitude;
        sLongitude = longitude == null ? "" : longitude;
    }

    public static void updateTraceId(String traceId) {
        sTraceId = traceId == null ? "" : traceId;
    }

    public static String getTraceId() {
        return sTraceId;
    }

    /**
     * Reads an HTTP Date header such as "Tue, 15 Nov 1994 08:12:31 GMT". An empty or unreadable
     * header leaves the offset as it was.
     */
    public static void setTimeDiff(String dateHeader) {
        if (TextUtils.isEmpty(dateHeader)) {
            return;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            Date serverTime = format.parse(dateHeader);
            if (serverTime != null) {
                sTimeDiff = serverTime.getTime() - System.currentTimeMillis();
            }
        } catch (Exception e) {
            EventLogUtils.e("date header parse error");
        }
    }

    public static void getScreenSize() {
        Context context = EventSDK.getInstance().getContext();
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            mScreenHeight = dm.heightPixels;
        }
    }

    /**
     * @param type {@link EventConstant.StaticType}: 1 for an event record, 2 for a page record
     */
    public static JSONObject getBaseInfo(int type) {
        JSONObject ret = new JSONObject();
        try {
            ret.put(EventConstant.VERSION, EventConstant.EVENT_SDK_VERSION);
            ret.put(EventConstant.TIME, System.currentTimeMillis() + sTimeDiff);
            ret.put(EventConstant.TYPE, type);
            ret.put(EventConstant.FORM, EventConstant.TerminalType.APP);
            String campaignId = EventSDK.getCampainId();
            ret.put(EventConstant.CAMPAIGNID, campaignId == null ? "" : campaignId);
            ret.put(EventConstant.APPINFO, getAppInfo());
            ret.put(EventConstant.DEVICEINFO, getDeviceInfo());
            ret.put(EventConstant.USERINFO, getUserInfo());
        } catch (JSONException e) {
            EventLogUtils.e("get base info error");
        }
        return ret;
    }

    private static JSONObject getAppInfo() throws JSONException {
        JSONObject info = new JSONObject();
        Context context = EventSDK.getInstance().getContext();
        info.put("appId", EventSDK.getInstance().getAppId());
        info.put("appName", sAppName);
        info.put("channel", sChannel);
        info.put("appVersion", getVersionName(context));
        return info;
    }

    private static JSONObject getDeviceInfo() throws JSONException {
        JSONObject info = new JSONObject();
        Context context = EventSDK.getInstance().getContext();
        info.put("os", "android");
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("deviceId", getAndroidId(context));
        info.put("finger", sFinger);
        info.put("screenWidth", EventSDK.sScrrenWidth);
        info.put("screenHeight", EventSDK.sScrrenHeight);
        info.put("ip", getHostIP());
        info.put("root", getIsRoot());
        info.put("nfc", hasNFC(context) ? 1 : 0);
        info.put("latitude", sLatitude);
        info.put("longitude", sLongitude);
        return info;
    }

    private static JSONObject getUserInfo() throws JSONException {
        JSONObject info = new JSONObject();
        info.put("userId", sUserId);
        info.put("userAccount", sUserAccount);
        info.put("token", sUserToken);
        return info;
    }

    private static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean hasNFC(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    /**
     * 1 when an su binary is present, else 0.
     */
    public static int getIsRoot() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * The first non-loopback IPv4 address of this device, or "".
     */
    public static String getHostIP() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements()) {
                Enumeration<InetAddress> addresses = nis.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            EventLogUtils.e("get host ip error");
        }
        return "";
    }
}
