package cn.prilafen.android.lib.base.common.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.utils.BFCustomTypefaceSpan;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 尺寸换算、设备信息、输入校验等常用方法
 */
public class DensityUtils {

    /** 网络类型：无网络 */
    private static final int NETWORK_NONE = 0;
    /** 网络类型：WIFI */
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_2G = 2;
    private static final int NETWORK_3G = 3;
    private static final int NETWORK_4G = 4;
    private static final int NETWORK_MOBILE = 5;

    private static final String PREF_DEVICE = "lib_device_info";
    private static final String KEY_DEVICE_ID = "device_id";

    private static final Pattern MOBILE = Pattern.compile("^1[3-9][0-9]{9}$");
    private static final Pattern LANDLINE = Pattern.compile("^(0[0-9]{2,3}-?)?[2-9][0-9]{6,7}(-[0-9]{1,4})?$");
    private static final Pattern ILLEGAL_CHARS = Pattern.compile("[`~!@#$%^&*+=|{}':;\\[\\]<>/?！￥…&*（）—|{}【】‘；：”“’。，、？\\\\]|[\\ud83c-\\ud83e][\\udc00-\\udfff]|[\\u2600-\\u27ff]");

    private static Typeface sNumberTypeface;

    // ------------------------------ 尺寸 ------------------------------

    private static float density(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return res.getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * density(context) + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPxSpacing(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPixelOffset(Context context, float dp) {
        return (int) (dp * density(context));
    }

    public static int scaledDp2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static String getScreenResolution() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    // ------------------------------ 字体 ------------------------------

    /**
     * 数字展示用字体
     */
    public static Typeface getNumberTypeface() {
        if (sNumberTypeface == null) {
            sNumberTypeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        }
        return sNumberTypeface;
    }

    public static Typeface getTypeface() {
        return getNumberTypeface();
    }

    public static Typeface getDigitTypeface() {
        return getNumberTypeface();
    }

    public static Typeface getDinTypeface() {
        return getNumberTypeface();
    }

    public static Typeface getAmountTypeface() {
        return getNumberTypeface();
    }

    public static Typeface amountTypeface() {
        return getNumberTypeface();
    }

    public static Typeface priceTypeface() {
        return getNumberTypeface();
    }

    public static Typeface secKillPriceTypeface() {
        return getNumberTypeface();
    }

    public static BFCustomTypefaceSpan getNumberSpan() {
        return new BFCustomTypefaceSpan("serif", getNumberTypeface());
    }

    // ------------------------------ 网络 ------------------------------

    /**
     * @return 0 无网络，1 WIFI，2 2G，3 3G，4 4G，5 其它移动网络
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NETWORK_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return NETWORK_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NETWORK_4G;
                default:
                    return NETWORK_MOBILE;
            }
        }
        return NETWORK_MOBILE;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static String getNetworkOperator(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * 连接WIFI时返回其SSID，否则返回空串
     */
    public static String getWifiSsid(Context context, int networkType) {
        if (context == null || networkType != NETWORK_WIFI) {
            return "";
        }
        WifiInfo info = getWifiInfo(context);
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null) {
            return "";
        }
        return ssid.replace("\"", "");
    }

    public static String getWifiMac(Context context) {
        WifiInfo info = getWifiInfo(context);
        String bssid = info == null ? null : info.getBSSID();
        return bssid == null ? "" : bssid;
    }

    private static WifiInfo getWifiInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 是否设置了网络代理
     */
    public static boolean isUsingProxy() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port);
    }

    // ------------------------------ 设备/应用 ------------------------------

    /**
     * 设备唯一id：ANDROID_ID，取不到时生成一个并保存
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREF_DEVICE, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, "");
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            id = null;
        }
        if (TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        sp.edit().putString(KEY_DEVICE_ID, id).apply();
        return id;
    }

    public static String getTermId(Context context) {
        return getDeviceId(context);
    }

    public static String getSmDeviceId(Context context) {
        return getDeviceId(context);
    }

    public static String getDeviceIdSm(Context context) {
        return getDeviceId(context);
    }

    public static String getUniqueId(Context context) {
        return getDeviceId(context);
    }

    public static String getNormalId(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 本地未读消息数：应用在通知栏中尚未查看的通知条数
     */
    public static int getMessageBadgeState(Context context) {
        if (context == null || Build.VERSION.SDK_INT < 23) {
            return 0;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return 0;
        }
        try {
            return nm.getActiveNotifications().length;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * 相机能否打开
     */
    @SuppressWarnings("deprecation")
    public static boolean isCameraUsable() {
        Camera camera = null;
        try {
            camera = Camera.open();
            if (camera == null) {
                return false;
            }
            camera.setParameters(camera.getParameters());
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static boolean isCameraAvailable() {
        return isCameraUsable();
    }

    public static boolean isSupported() {
        return isCameraUsable();
    }

    public static boolean isPortrait() {
        return isCameraUsable();
    }

    // ------------------------------ 校验/格式 ------------------------------

    public static boolean isPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isMobile(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isMobileNumber(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isLandlineNumber(String phone) {
        return phone != null && LANDLINE.matcher(phone).matches();
    }

    /**
     * 是否含有特殊字符或表情
     */
    public static boolean containsIllegalChars(String text) {
        return text != null && ILLEGAL_CHARS.matcher(text).find();
    }

    /**
     * 卡号尾号（后4位）
     */
    public static String formatCardNumber(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber)) {
            return "";
        }
        String number = cardNumber.replace(" ", "");
        return number.length() > 4 ? number.substring(number.length() - 4) : number;
    }

    // ------------------------------ 键盘 ------------------------------

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        if (view != null) {
            hideSoftInput(view.getContext(), view);
        }
    }

    public static void hideInput(View view) {
        hideSoftInput(view);
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        hideSoftInput(activity, view);
    }
}
