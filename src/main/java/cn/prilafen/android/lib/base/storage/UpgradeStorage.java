package cn.prilafen.android.lib.base.storage;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.user.AppUpgradeTimes;

/**
 * 版本升级检查的本地记录：本次升级流程是否结束、各版本已提示次数（与 UpgradePrefs 同一个文件）
 */
public class UpgradeStorage {

    private static final String FILE = "lib_upgrade_prefs";
    private static final String KEY_UPGRADE_FINISHED = "upgrade_finished";
    private static final String KEY_UPGRADE_TIMES = "upgrade_times";

    private static Preferences prefs() {
        return new Preferences(BaseConfig.getAppContext(), FILE);
    }

    public static void setUpgradeFinished(boolean finished) {
        prefs().putBoolean(KEY_UPGRADE_FINISHED, finished);
    }

    public static AppUpgradeTimes getUpgradeTimes() {
        return prefs().getObject(KEY_UPGRADE_TIMES, AppUpgradeTimes.class);
    }

    public static void saveUpgradeTimes(AppUpgradeTimes times) {
        prefs().putObject(KEY_UPGRADE_TIMES, times);
    }
}
