package cn.prilafen.android.lib.base.prefs;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.GlobalConfigOutput;
import cn.prilafen.android.lib.base.beans.dialog.CacheDialog;
import cn.prilafen.android.lib.base.storage.GlobalConfigStorage;
import cn.prilafen.android.lib.base.storage.Preferences;

/**
 * 升级与弹窗相关的本地记录（与 UpgradeStorage 同一个文件）
 */
public class UpgradePrefs {

    private static final String FILE = "lib_upgrade_prefs";
    private static final String KEY_UPGRADE_FINISHED = "upgrade_finished";
    private static final String KEY_CACHE_DIALOG = "cache_dialog_";
    private static final String KEY_EXPIRE_TIME = "expire_time_";

    private static Preferences prefs() {
        return new Preferences(BaseConfig.getAppContext(), FILE);
    }

    public static void put(String key, String value) {
        prefs().putString(key, value);
    }

    public static void putString(String key, String value) {
        prefs().putString(key, value);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    /**
     * 版本升级检查结束（已是最新、已忽略或升级弹窗已处理）后才允许其他弹窗
     */
    public static boolean isPopupAllowed() {
        return prefs().getBoolean(KEY_UPGRADE_FINISHED, false);
    }

    public static CacheDialog getCacheDialog(String id) {
        return prefs().getObject(KEY_CACHE_DIALOG + id, CacheDialog.class);
    }

    public static void saveCacheDialog(String id, CacheDialog cacheDialog) {
        prefs().putObject(KEY_CACHE_DIALOG + id, cacheDialog);
    }

    public static void saveExpireTime(String key, long time) {
        prefs().putLong(KEY_EXPIRE_TIME + key, time);
    }

    public static long getExpireTime(String key) {
        return prefs().getLong(KEY_EXPIRE_TIME + key, 0L);
    }

    public static GlobalConfigOutput getGlobalConfig() {
        return GlobalConfigStorage.getGlobalConfig();
    }
}
