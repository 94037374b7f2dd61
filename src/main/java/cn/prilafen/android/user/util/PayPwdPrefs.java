package cn.prilafen.android.user.util;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.storage.Preferences;

/**
 * The user part's saved settings: when the pay-password guide was last shown, the third-party
 * login flags, the vivo channel's login mode and the "mine" page configuration last loaded.
 */
public class PayPwdPrefs {

    private static final String NAME = "user_prefs";
    private static final String KEY_PROMPT_TIME = "pay_pwd_prompt_time";
    private static final String KEY_HUAWEI_LOGIN = "huawei_login";
    private static final String KEY_VIVO_LOGIN_MODE = "vivo_login_mode";
    private static final String KEY_ORDER_LIST = "MYPAGE_ORDER";
    private static final String KEY_QUICK_ENTRY = "MYPAGE_ENTRANCE";
    private static final String KEY_ACTIVITIES = "MYPAGE_ACTIVITIES";
    private static final String KEY_MENU_LIST = "MYPAGE_SERVICE";
    private static final String KEY_BANNER = "MYPAGE_BANNER";
    private static final String KEY_TAB_LIST = "MYPAGE_TAB";
    private static final String KEY_ABOUT_LIST = "ABOUT_LIST";
    private static final String[] USER_CACHE = {KEY_ORDER_LIST, KEY_QUICK_ENTRY, KEY_ACTIVITIES, KEY_MENU_LIST,
            KEY_BANNER, KEY_TAB_LIST, KEY_ABOUT_LIST};

    private static Preferences prefs() {
        return new Preferences(BaseConfig.getAppContext(), NAME);
    }

    /**
     * @return when the guide to set a pay password was last shown (ms), 0 for never
     */
    public static long getLastPromptTime() {
        return prefs().getLong(KEY_PROMPT_TIME, 0L);
    }

    public static void setLastPromptTime(long time) {
        prefs().putLong(KEY_PROMPT_TIME, time);
    }

    /**
     * A Huawei account has been used to log in on this device, so the bound-accounts page lists it.
     */
    public static boolean isHuaweiAccountEnabled() {
        return prefs().getBoolean(KEY_HUAWEI_LOGIN, false);
    }

    public static void setHuaweiLogin(boolean huaweiLogin) {
        prefs().putBoolean(KEY_HUAWEI_LOGIN, huaweiLogin);
    }

    /**
     * The vivo channel's login page left its WeChat-only view for the phone and password fields.
     */
    public static boolean isVivoLoginMode() {
        return prefs().getBoolean(KEY_VIVO_LOGIN_MODE, false);
    }

    public static void setVivoLoginMode(boolean phoneLogin) {
        prefs().putBoolean(KEY_VIVO_LOGIN_MODE, phoneLogin);
    }

    public static void saveOrderList(List<LibTransformDetail> list) {
        prefs().putList(KEY_ORDER_LIST, list);
    }

    public static List<LibTransformDetail> getOrderDetails() {
        return list(KEY_ORDER_LIST);
    }

    public static void saveQuickEntry(List<LibTransformDetail> list) {
        prefs().putList(KEY_QUICK_ENTRY, list);
    }

    public static void saveActivities(List<LibTransformDetail> list) {
        prefs().putList(KEY_ACTIVITIES, list);
    }

    public static List<LibTransformDetail> getActivityDetails() {
        return list(KEY_ACTIVITIES);
    }

    public static void saveMenuList(List<LibTransformDetail> list) {
        prefs().putList(KEY_MENU_LIST, list);
    }

    public static void saveBanner(List<LibTransformDetail> list) {
        prefs().putList(KEY_BANNER, list);
    }

    public static void saveTabList(List<LibTransformDetail> list) {
        prefs().putList(KEY_TAB_LIST, list);
    }

    public static List<LibTransformDetail> getTabList() {
        return list(KEY_TAB_LIST);
    }

    public static void saveAboutList(List<LibTransformDetail> list) {
        prefs().putList(KEY_ABOUT_LIST, list);
    }

    /**
     * A saved list, or an empty one when none is saved.
     */
    private static List<LibTransformDetail> list(String key) {
        List<LibTransformDetail> list = prefs().getList(key, LibTransformDetail.class);
        return list == null ? new ArrayList<LibTransformDetail>() : list;
    }

    /**
     * Drops the "mine" page configuration saved for the account before.
     */
    public static void clearUserCache() {
        Preferences prefs = prefs();
        for (String key : USER_CACHE) {
            prefs.remove(key);
        }
    }
}
