/*
 * Holds process-wide configuration and session state in static fields. Some values live only in
 * memory; others are written to and read from preferences through PreferenceUtils under string
 * keys, always passing appContext. init should therefore run before any preference accessor,
 * getVersionName or getDeviceId. The lazy getters for device id, fingerprint and P value cache the
 * first non-empty result in a static field and look it up again while the cached value is still
 * empty. clearLoginData resets the login state in LoginFacade, then rewrites the saved auth,
 * pay-password and hide-balance flags.
 */
package cn.prilafen.android.lib.base;

import android.content.Context;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.common.util.PreferenceUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.com.dorrario.dfp.android.FRMS;
import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import cn.com.dorrario.dfp.android.obj.ex.InvalidStateException;

/**
 * 基础公共的配置类
 */
public class BaseConfig {

    public static boolean enabled = true;

    /**
     * 调试控制
     */
    public static boolean debuggable = false;

    public static int lastCode;

    /***
     * 标示用户态，true 已登录 false 未登录
     */
    private static boolean loginFlag = false;
    /**
     * 是否提交认证
     */
    private static boolean authAllOk = false;
    //是否为测试模式
    public static boolean isTest = false;


    // 屏幕宽高
    public static int screenWidth;
    public static int screenHeight;

    /**
     * 经纬度值
     */
    public static double latitude = -1;
    public static double longitude = -1;

    public static boolean demoMode = false;

    /**
     * 是否强制升级
     */
    public static boolean forceUpdate = false;

    private static int timeoutMs = 150;

    /***********************   静态变量   ***********************/

    /**
     * 唯一ID
     */

    private static String cachedDeviceId;

    /***
     * 指纹
     */
    private static String fingerprint;
    /**
     * P密钥
     */

    public static String pValue;

    public static boolean forceOffline;

    private static int cachedType;

    private static int pushStatus;

    private static boolean legacyFlag;

    /***
     * 是否为V标
     */
    private static boolean vFlag;


    private static boolean offline = false;

    /**
     * Null until init is called; accessors that dereference it depend on init having run, except
     * getVersionName, whose catch turns that failure into "".
     */
    private static Context appContext;
    /**
     * These three defaults are what the getters return until init overwrites them.
     */
    private static String appKey = "xhy";
    private static String appDisplayName = "示例应用";
    private static String fileProviderAuthority = "cn.prilafen.host.fileProvider";

    /**
     * All four values are overwritten unconditionally, so a null argument is stored as null and
     * later returned by the matching getter.
     */
    public static void init(Context context, String key, String appName, String fileProAuthority) {
        appContext = context;
        appKey = key;
        appDisplayName = appName;
        fileProviderAuthority = fileProAuthority;
    }

    public static void setLoginFlag(boolean isLogin) {
        loginFlag = isLogin;
    }

    public static boolean getLoginFlag() {
        return loginFlag;
    }

    /**
     * Changes only the in-memory flag; saveAuthAllOk writes the "auth_all_ok" preference
     * separately, and neither method updates the other's copy.
     */
    public static void setAuthAllOk(boolean value) {
        authAllOk = value;
    }

    public static boolean isAuthAllOk() {
        return authAllOk;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setLastCode(int lastCode) {
        BaseConfig.lastCode = lastCode;
    }

    public static int getLastCode() {
        return lastCode;
    }

    public static void setScreenHeight(int screenHeight) {
        BaseConfig.screenHeight = screenHeight;
    }

    public static void setScreenWidth(int screenWidth) {
        BaseConfig.screenWidth = screenWidth;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns the same reference as getAppContext.
     */
    public static Context getContext() {
        return appContext;
    }

    public static boolean isDebug() {
        return debuggable;
    }

    /**
     * 应用版本名，取不到时为空串
     */
    public static String getVersionName() {
        // Any failure here, including a missing package or a null appContext, is caught and yields
        // the empty string rather than an exception.
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取设备唯一Id
     */
    public static String getDeviceId() {
        // TextUtils.isEmpty treats both null and "" as empty, so a lookup that comes back empty is
        // repeated on the next call instead of being cached.
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = DensityUtils.getDeviceId(appContext);
        }
        return cachedDeviceId;
    }

    /**
     * 获取指纹
     */
    public static String getFingerprint() {
        if (TextUtils.isEmpty(fingerprint)) {
            // Both exception types are only logged. The field keeps its previous empty value, the
            // method may return null, and the next call tries FRMS again.
            try {
                fingerprint = FRMS.getInstance().get();
            } catch (InternalException ie) {
                Logger.log("fingerprint", "InternalException");
            } catch (InvalidStateException ise) {
                Logger.log("fingerprint", "InvalidStateException");
            }
        }
        return fingerprint;
    }

    /**
     * 设置P密钥
     */
    public static void setPValue(String pValue) {
        // Updates the in-memory copy and the "p_value" preference together, so getPValue returns
        // the new value without reading storage.
        BaseConfig.pValue = pValue;
        PreferenceUtils.putString("p_value", pValue, appContext);
    }

    /**
     * 获取P密钥
     */
    public static String getPValue() {
        // Storage is read only when the in-memory value is empty, for example after a restart, and
        // the result is then cached in pValue.
        if (TextUtils.isEmpty(pValue)) {
            pValue = PreferenceUtils.getString("p_value", appContext);
        }
        return pValue;
    }

    /**
     * 保存是否已通过授权的状态
     */
    public static void saveAuthAllOk(boolean value) {
        // Persists only; isAuthAllOk keeps returning the in-memory authAllOk flag.
        PreferenceUtils.putBoolean("auth_all_ok", value, appContext);
    }

    /**
     * 保存开启和隐藏余额
     */
    public static void saveHideMoney(boolean value) {
        PreferenceUtils.putBoolean("hide_money", value, appContext);
    }
    /**
     * 保存是否设置支付密码
     */
    public static void savePayPasswordSet(boolean value) {
        PreferenceUtils.putBoolean("set_pay_password", value, appContext);
    }

    /**
     * 是否为新人
     */
    public static void saveIsNewcomer(String value) {
        PreferenceUtils.putString("is_newcomer", value, appContext);
    }

    /**
     * 清除登录痕迹
     */
    @Deprecated
    public static void clearLoginData() {
        // LoginFacade is reset first; the saved flags are then rewritten. Note that hide_money is
        // set to true rather than false.
        LoginFacade.setLoginState(false);
        LoginFacade.setLoginToken("");
        LoginFacade.setLoginUserId("");
        LoginFacade.setLoginMobile("");
        BaseConfig.saveAuthAllOk(false);
        BaseConfig.savePayPasswordSet(false);
        BaseConfig.saveHideMoney(true);
    }

    public static int getCachedType() {
        return cachedType;
    }

    public static void setCachedType(int type) {
        cachedType = type;
    }

    public static int getPushStatus() {
        return pushStatus;
    }

    public static void setPushStatus(int pStatus) {
        pushStatus = pStatus;
    }

    public static String getAvatarUrl() {
        return PreferenceUtils.getString("avatar_url", appContext);
    }

    public static void saveAvatarUrl(String url) {
        PreferenceUtils.putString("avatar_url", url, appContext);
    }

    public static int getLoginType() {
        // Returns 2 when no "login_type" value has been saved.
        return PreferenceUtils.getInt("login_type", appContext, 2);
    }

    public static void saveLoginType(int type) {
        PreferenceUtils.putInt("login_type", type, appContext);
    }

    public static String getDeviceToken() {
        // Returns "" rather than null when no token is stored; getPushClientId below follows the
        // same rule.
        return PreferenceUtils.getString("device_token", appContext, "");
    }

    public static void saveDeviceToken(String token) {
        PreferenceUtils.putString("device_token", token, appContext);
    }

    public static String getPushClientId() {
        return PreferenceUtils.getString("push_client_id", appContext, "");
    }

    public static void savePushClientId(String clientId) {
        PreferenceUtils.putString("push_client_id", clientId, appContext);
    }

    @Deprecated
    public static boolean getLegacyFlag() {
        return legacyFlag;
    }

    @Deprecated
    public static void setLegacyFlag(boolean flag) {
        legacyFlag = flag;
    }

    public static void setVFlag(boolean vFlag) {
        BaseConfig.vFlag = vFlag;
    }

    public static boolean isVFlag() {
        return vFlag;
    }

    /**
     * Reports only the offline field; the public forceOffline flag is separate and is not
     * consulted here.
     */
    public static boolean isOffline() {
        return offline;
    }

    public static void setOffline(boolean offline) {
        BaseConfig.offline = offline;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getFileProviderAuthority() {
        return fileProviderAuthority;
    }

    public static String getAppDisplayName() {
        return appDisplayName;
    }

}
