package cn.prilafen.android.cash;

import android.content.Context;

import cn.prilafen.android.cash.component.PayCallBack;

/**
 * Process-wide static holder for session and device values, with no locking. Each getter returns
 * null or 0 until its setter has run.
 */
public class AppConfig {

    /**
     * Public and mutable; null until some caller assigns it.
     */
    public static PayCallBack payCallBack;
    // application context
    private static Context context;

    private static String token;
    private static String userId;//用户id
    private static String accountNo;//accountNo:用户账户号
    private static String mobile;//手机号
    private static String channelCode;
    private static String appVersion;//版本号
    /**
     * Width is always the shorter side and height the longer, as CashApplication sets them,
     * whatever the current orientation.
     */
    private static int screenWidth;//屏幕宽度
    private static int screenHeight;//屏幕高度
    /**
     * Status bar height and raw screen height have setters only, so they cannot be read back
     * through this class.
     */
    private static int statusBarHeight;//状态栏高度
    private static int rawScreenHeight;//屏幕原始高度
    private static String cityCode;
    private static String deviceId;
    private static int loginType;//登录类型

    /**
     * CashApplication passes itself. Because this static lives as long as the process, passing an
     * Activity would keep it alive after it finishes.
     */
    public static void setContext(Context context) {
        AppConfig.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        AppConfig.token = token;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        AppConfig.userId = userId;
    }

    public static String getAccountNo() {
        return accountNo;
    }

    public static void setAccountNo(String accountNo) {
        AppConfig.accountNo = accountNo;
    }

    public static String getMobile() {
        return mobile;
    }

    public static void setMobile(String mobile) {
        AppConfig.mobile = mobile;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static void setScreenWidth(int screenWidth) {
        AppConfig.screenWidth = screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setScreenHeight(int screenHeight) {
        AppConfig.screenHeight = screenHeight;
    }

    public static void setStatusBarHeight(int statusBarHeight) {
        AppConfig.statusBarHeight = statusBarHeight;
    }

    public static void setRawScreenHeight(int rawScreenHeight) {
        AppConfig.rawScreenHeight = rawScreenHeight;
    }

    public static String getChannelCode() {
        return channelCode;
    }

    public static void setChannelCode(String channelCode) {
        AppConfig.channelCode = channelCode;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static void setAppVersion(String appVersion) {
        AppConfig.appVersion = appVersion;
    }

    public static String getCityCode() {
        return cityCode;
    }

    public static void setCityCode(String cityCode) {
        AppConfig.cityCode = cityCode;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String deviceId) {
        AppConfig.deviceId = deviceId;
    }

    public static int getLoginType() {
        return loginType;
    }

    public static void setLoginType(int loginType) {
        AppConfig.loginType = loginType;
    }
}
