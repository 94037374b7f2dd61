package cn.prilafen.trip.car.store;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.storage.Preferences;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;

/**
 * 打车保存在出行偏好文件中的状态。出行 H5 页面经 preference.jsiGetValue 读同一文件，
 * 滴滴行程页由此取得会话（car_didi_web_session）。
 */
public class CarStore {

    private static final String KEY_RED_POT_SHOWED = "car_red_pot_showed";
    private static final String KEY_ACTIVITY_IMAGE_CONFIG = "car_activity_image_config";
    private static final String KEY_LAST_POP_TIME = "car_last_pop_time";
    private static final String KEY_LOGIN_HINT_DIALOG_BG = "car_login_hint_dialog_bg";
    private static final String KEY_MULTI_CHOOSE_HINT_SHOW = "car_multi_choose_hint_show";
    private static final String KEY_DIDI_WEB_SESSION = "car_didi_web_session";
    private static final String KEY_MEMBER_ADDRESS = "car_member_address";

    private static Preferences prefs() {
        return PreferencesFactory.get(BaseConfig.getAppContext(), ParamKeys.SP_FILE_NAME);
    }

    /**
     * 首页个人菜单上的红点是否已看过
     */
    public static boolean isRedPotShowed() {
        return prefs().getBoolean(KEY_RED_POT_SHOWED, false);
    }

    public static void setRedPotShow(boolean showed) {
        prefs().putBoolean(KEY_RED_POT_SHOWED, showed);
    }

    /**
     * 活动图配置（json，键为广告位，值为 RemoteBanner 列表）
     */
    public static String getActivityImageConfig() {
        return prefs().getString(KEY_ACTIVITY_IMAGE_CONFIG, "");
    }

    public static void setActivityImageConfig(String json) {
        prefs().putString(KEY_ACTIVITY_IMAGE_CONFIG, json);
    }

    /**
     * 首页会员弹框上次弹出的月份（"年_月"）
     */
    public static String getLastPopTime() {
        return prefs().getString(KEY_LAST_POP_TIME, "");
    }

    public static void setLastPopTime(String month) {
        prefs().putString(KEY_LAST_POP_TIME, month);
    }

    /**
     * 未登录提示框的背景图
     */
    public static String getLoginHintDialogBg() {
        return prefs().getString(KEY_LOGIN_HINT_DIALOG_BG, "");
    }

    public static void setLoginHintDialogBg(String url) {
        prefs().putString(KEY_LOGIN_HINT_DIALOG_BG, url);
    }

    /**
     * 车型区的"可多选"提示，关掉后不再显示
     */
    public static boolean getMultiChooseHintShow() {
        return prefs().getBoolean(KEY_MULTI_CHOOSE_HINT_SHOW, true);
    }

    public static void setMultiChooseHintShow(boolean show) {
        prefs().putBoolean(KEY_MULTI_CHOOSE_HINT_SHOW, show);
    }

    /**
     * 第三方（滴滴）行程网页的会话信息（订单的 progressOrderUrlInfo）
     */
    public static String getDidiWebSession() {
        return prefs().getString(KEY_DIDI_WEB_SESSION, "");
    }

    public static void setDidiWebSession(String json) {
        prefs().putString(KEY_DIDI_WEB_SESSION, json);
    }

    /**
     * 会员的常用地址（json，MemberAddress 列表）
     */
    public static String getMemberAddress() {
        return prefs().getString(KEY_MEMBER_ADDRESS, "");
    }

    public static void setMemberAddress(String json) {
        prefs().putString(KEY_MEMBER_ADDRESS, json);
    }
}
