package cn.prilafen.android.lib.base.constant;

/**
 * 基础库偏好文件名
 */
public class PrefsConfig {

    public static final String PREFS_NAME = "lib_base_prefs";
}
