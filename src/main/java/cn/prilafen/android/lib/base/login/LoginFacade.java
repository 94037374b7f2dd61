package cn.prilafen.android.lib.base.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.router.UrlRouter;

/**
 * 登录门面：登录状态、令牌与用户信息（保存在本地），登录页入口，登录/退出通知。
 * 登录页是用户模块的 LoginActivity（按类名打开，路由 /page/user/login 也走到这里）。
 */
public class LoginFacade {

    private static final String PREFS_NAME = "lib_login_facade";
    private static final String LOGIN_PAGE = "cn.prilafen.android.user.login.LoginActivity";

    private static final String KEY_LOGIN = "login_state";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_REAL_NAME = "real_name";
    private static final String KEY_ID_NUMBER = "id_number";
    private static final String KEY_ID_TYPE = "id_type";
    private static final String KEY_MEMBER_LEVEL = "member_level";
    private static final String KEY_CARD_NUM = "card_num";
    private static final String KEY_PINYIN = "pinyin";
    private static final String KEY_EXPIRE_TIME = "expire_time";
    private static final String KEY_LOGIN_PWD_SET = "login_pwd_set";
    private static final String KEY_PAY_PWD_SET = "pay_pwd_set";
    private static final String KEY_ID_CARD_VERIFIED = "id_card_verified";
    private static final String KEY_THIRD_BIND_FLAGS = "third_bind_flags";

    private static final String[] USER_KEYS = {KEY_USER_INFO, KEY_REAL_NAME, KEY_ID_NUMBER, KEY_ID_TYPE,
            KEY_MEMBER_LEVEL, KEY_CARD_NUM, KEY_PINYIN, KEY_EXPIRE_TIME, KEY_LOGIN_PWD_SET, KEY_PAY_PWD_SET,
            KEY_ID_CARD_VERIFIED, KEY_THIRD_BIND_FLAGS};
    private static final String[] LOGIN_KEYS = {KEY_LOGIN, KEY_TOKEN, KEY_USER_ID, KEY_ALIAS};

    private static final List<LoginListener> sListeners = new CopyOnWriteArrayList<>();
    private static final Map<String, Object> sMemory = new HashMap<>();

    private static String sPendingTarget;
    private static WeakReference<Context> sPendingContext;

    // ******************************** 存储 ********************************

    private static SharedPreferences prefs() {
        Context context = BaseConfig.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 有应用 Context 时存入 SharedPreferences，否则（初始化前）只存在内存里
     */
    private static synchronized void put(String key, Object value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            sMemory.put(key, value);
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    private static synchronized Object get(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? sMemory.get(key) : prefs.getAll().get(key);
    }

    private static synchronized void remove(String... keys) {
        for (String key : keys) {
            put(key, null);
        }
    }

    private static String getStr(String key) {
        Object value = get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static boolean getBool(String key) {
        Object value = get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    private static int getInt(String key) {
        Object value = get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    /**
     * 从保存的用户信息 JSON（saveUserInfo）中读取字段
     */
    private static JSONObject userInfo() {
        String json = getStr(KEY_USER_INFO);
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                // 不是 JSON 时当作没有用户信息
            }
        }
        return new JSONObject();
    }

    // ******************************** 登录状态 ********************************

    public static boolean isLogin() {
        return getBool(KEY_LOGIN);
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * @return 已登录 1，未登录 0
     */
    public static int getLoginState() {
        return isLogin() ? 1 : 0;
    }

    public static void setLoginState(boolean login) {
        put(KEY_LOGIN, login);
    }

    public static void setLoggedIn(boolean login) {
        setLoginState(login);
    }

    public static void setLoginStatus(boolean login) {
        setLoginState(login);
    }

    public static String getToken() {
        return getStr(KEY_TOKEN);
    }

    public static String getTgt() {
        return getToken();
    }

    public static void setToken(String token) {
        put(KEY_TOKEN, token);
    }

    public static void setLoginToken(String token) {
        setToken(token);
    }

    public static void setSessionToken(String token) {
        setToken(token);
    }

    public static String getUserId() {
        return getStr(KEY_USER_ID);
    }

    public static void setLoginUserId(String userId) {
        put(KEY_USER_ID, userId);
    }

    public static String getMemberId() {
        return getUserId();
    }

    public static String getUserKey() {
        return getUserId();
    }

    // ******************************** 手机号/账号 ********************************

    public static String getPhoneNumber() {
        return getStr(KEY_PHONE);
    }

    public static String getPhone() {
        return getPhoneNumber();
    }

    public static String getPhoneNum() {
        return getPhoneNumber();
    }

    public static String getLoginPhone() {
        return getPhoneNumber();
    }

    public static String getUserAccount() {
        return getPhoneNumber();
    }

    public static String getUserName() {
        return getPhoneNumber();
    }

    public static String getLoginInfo() {
        return getPhoneNumber();
    }

    public static void savePhoneNumber(String phone) {
        put(KEY_PHONE, phone);
    }

    public static void setLoginMobile(String phone) {
        savePhoneNumber(phone);
    }

    public static void setPhoneNum(String phone) {
        savePhoneNumber(phone);
    }

    public static void saveLoginPhone(String phone) {
        savePhoneNumber(phone);
    }

    public static void setLastLoginPhone(String phone) {
        savePhoneNumber(phone);
    }

    public static void updatePhoneNumber(String phone) {
        savePhoneNumber(phone);
    }

    public static void updateLoginName(String phone) {
        savePhoneNumber(phone);
    }

    public static void saveAccount(String phone, String token, String userId) {
        savePhoneNumber(phone);
        setToken(token);
        setLoginUserId(userId);
    }

    public static String getAlias() {
        return getStr(KEY_ALIAS);
    }

    public static Object getExtraInfo() {
        return getAlias();
    }

    // ******************************** 用户信息 ********************************

    /**
     * 保存用户信息（JSON），空串清除
     */
    public static void saveUserInfo(String userInfoJson) {
        put(KEY_USER_INFO, userInfoJson);
    }

    public static String getPersonalInfo() {
        return getStr(KEY_USER_INFO);
    }

    public static String getUserData() {
        return getStr(KEY_USER_INFO);
    }

    public static String getNickName() {
        return userInfo().optString("nickName");
    }

    public static String getNickname() {
        return getNickName();
    }

    public static boolean hasNickName() {
        return !TextUtils.isEmpty(getNickName());
    }

    public static boolean hasNickname() {
        return hasNickName();
    }

    public static String getMemberSign() {
        return userInfo().optString("memberSign");
    }

    public static String getShareCode() {
        return userInfo().optString("shareCode");
    }

    public static int getMemberStatus() {
        return userInfo().optInt("memberStatus");
    }

    public static int getMemberState() {
        return getMemberStatus();
    }

    public static int getMemberType() {
        return userInfo().optInt("memberType");
    }

    public static int getVipStatus() {
        return userInfo().optInt("vipStatus");
    }

    public static String getEntranceType() {
        return userInfo().optString("entranceType");
    }

    public static String getRealName() {
        return getStr(KEY_REAL_NAME);
    }

    public static void setRealName(String realName) {
        put(KEY_REAL_NAME, realName);
    }

    public static String getIdNumber() {
        return getStr(KEY_ID_NUMBER);
    }

    public static void setIdNumber(String idNumber) {
        put(KEY_ID_NUMBER, idNumber);
    }

    /**
     * 证件类型
     */
    public static int getIdType() {
        return getInt(KEY_ID_TYPE);
    }

    public static void setIdType(int idType) {
        put(KEY_ID_TYPE, idType);
    }

    public static int getCertTypeId() {
        return getIdType();
    }

    public static int getUserType() {
        return getIdType();
    }

    public static int getUserInfo() {
        return getIdType();
    }

    public static int getMemberLevel() {
        return getInt(KEY_MEMBER_LEVEL);
    }

    public static void setMemberLevel(int memberLevel) {
        put(KEY_MEMBER_LEVEL, memberLevel);
    }

    public static String getCardNum() {
        return getStr(KEY_CARD_NUM);
    }

    public static void setCardNum(String cardNum) {
        put(KEY_CARD_NUM, cardNum);
    }

    public static String getPinyin() {
        return getStr(KEY_PINYIN);
    }

    public static void setPinyin(String pinyin) {
        put(KEY_PINYIN, pinyin);
    }

    public static void setExpireTime(String expireTime) {
        put(KEY_EXPIRE_TIME, expireTime);
    }

    public static String getMemberExpireDate() {
        return getStr(KEY_EXPIRE_TIME);
    }

    public static boolean isLoginPwdSet() {
        return getBool(KEY_LOGIN_PWD_SET);
    }

    public static void setHasSetPassword(boolean set) {
        put(KEY_LOGIN_PWD_SET, set);
    }

    public static void setHasPassword(boolean set) {
        setHasSetPassword(set);
    }

    public static boolean hasPayPassword() {
        return getBool(KEY_PAY_PWD_SET);
    }

    public static boolean isPayPasswordSet() {
        return hasPayPassword();
    }

    public static boolean isPayPwdSet() {
        return hasPayPassword();
    }

    public static void setPayPwdSet(boolean set) {
        put(KEY_PAY_PWD_SET, set);
    }

    /**
     * 身份证（实名）认证是否通过
     */
    public static boolean isIdCardVerified() {
        return getBool(KEY_ID_CARD_VERIFIED);
    }

    public static void setIdCardVerified(boolean verified) {
        put(KEY_ID_CARD_VERIFIED, verified);
    }

    public static boolean isIdCardAuth() {
        return isIdCardVerified();
    }

    public static void setIdCardAuth(boolean verified) {
        setIdCardVerified(verified);
    }

    public static boolean isIdCardPassed() {
        return isIdCardVerified();
    }

    public static void setIdCardPassed(boolean verified) {
        setIdCardVerified(verified);
    }

    public static boolean hasIdCard() {
        return isIdCardVerified();
    }

    public static void setHasIdCard(boolean verified) {
        setIdCardVerified(verified);
    }

    public static boolean isRealNameVerified() {
        return isIdCardVerified();
    }

    public static void setRealNameVerified(boolean verified) {
        setIdCardVerified(verified);
    }

    public static boolean isSelfCertified() {
        return isIdCardVerified();
    }

    public static void setCertified(boolean verified) {
        setIdCardVerified(verified);
    }

    public static void setThirdBindFlags(int flags) {
        put(KEY_THIRD_BIND_FLAGS, flags);
    }

    /**
     * 清除用户信息字段（实名、证件、会员、密码设置等）
     */
    public static void clearUserInfo() {
        remove(USER_KEYS);
    }

    /**
     * 清除登录信息（登录状态、令牌、用户 id、别名）及用户信息；上次登录的手机号留给下次登录
     */
    public static void clearLoginInfo() {
        remove(LOGIN_KEYS);
        clearUserInfo();
    }

    // ******************************** 监听 ********************************

    public static void addLoginListener(LoginListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void registerLoginListener(LoginListener listener) {
        addLoginListener(listener);
    }

    public static void register(LoginListener listener) {
        addLoginListener(listener);
    }

    public static void removeLoginListener(LoginListener listener) {
        sListeners.remove(listener);
    }

    /**
     * 通知监听者登录成功；有等待中的登录后跳转时随后打开它
     */
    public static void notifyLoginSucceed(String account, String token, Object extra) {
        for (LoginListener listener : new ArrayList<>(sListeners)) {
            listener.loginSucceed(account, token, extra);
        }
        String target = sPendingTarget;
        Context context = sPendingContext == null ? null : sPendingContext.get();
        sPendingTarget = null;
        sPendingContext = null;
        if (!TextUtils.isEmpty(target)) {
            UrlRouter.open(context != null ? context : BaseConfig.getAppContext(), target);
        }
    }

    public static void notifyLoginSuccess(String account, String token, Object extra) {
        notifyLoginSucceed(account, token, extra);
    }

    /**
     * 登录成功统一处理：保存账号、令牌、别名并置为已登录，然后通知监听者
     */
    public static void onLoginSuccess(String phone, String token, String alias) {
        savePhoneNumber(phone);
        setToken(token);
        put(KEY_ALIAS, alias);
        setLoginState(true);
        notifyLoginSucceed(phone, token, alias);
    }

    public static void notifyLogout(String message) {
        for (LoginListener listener : new ArrayList<>(sListeners)) {
            listener.logoutSucceed(message);
        }
    }

    public static void notifyLogoutFailed(String message, Throwable error) {
        for (LoginListener listener : new ArrayList<>(sListeners)) {
            listener.logoutFailed(message, error);
        }
    }

    /**
     * 退出登录：清除登录信息并通知监听者
     */
    public static void onLogout(String message) {
        clearLoginInfo();
        notifyLogout(message);
    }

    public static void onLogoutFailed(String message, Throwable error) {
        clearLoginInfo();
        notifyLogoutFailed(message, error);
    }

    public static void logout() {
        onLogout("");
    }

    /**
     * 退出登录后重新打开登录页
     */
    public static void logout(Context context) {
        logout();
        login(context);
    }

    public static void afterLogout(Context context) {
        login(context);
    }

    // ******************************** 登录页 ********************************

    /**
     * 打开登录页；requestCode 不为 0 且 context 是 Activity 时以 startActivityForResult 打开
     */
    public static void login(Context context, Bundle args, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, LOGIN_PAGE);
        if (args != null) {
            intent.putExtras(args);
        }
        if (requestCode != 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void login(Context context, Bundle args) {
        login(context, args, 0);
    }

    public static void login(Context context) {
        login(context, null, 0);
    }

    public static void startLogin(Context context, Bundle args) {
        login(context, args, 0);
    }

    public static void startLogin(Context context) {
        login(context, null, 0);
    }

    public static void goLogin(Context context) {
        login(context, null, 0);
    }

    public static void gotoLogin(Context context) {
        login(context, null, 0);
    }

    public static void openLogin(Context context) {
        login(context, null, 0);
    }

    public static void goLoginForResult(Context context, int requestCode) {
        login(context, null, requestCode);
    }

    public static void startLoginForResult(Context context, int requestCode) {
        login(context, null, requestCode);
    }

    /**
     * 已登录时直接打开 url；未登录时先打开登录页，登录成功后再打开 url
     */
    public static void loginWithTarget(Context context, String url) {
        if (isLogin()) {
            UrlRouter.open(context, url);
            return;
        }
        sPendingTarget = url;
        sPendingContext = new WeakReference<>(context);
        login(context);
    }
}
