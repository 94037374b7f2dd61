package cn.prilafen.android.lib.base.storage;

import android.text.TextUtils;

import cn.prilafen.android.lib.base.beans.GlobalConfigOutput;
import cn.prilafen.android.lib.base.common.util.JsonUtils;

/**
 * The last global configuration loaded from the server (see ConfigItemDataRepo).
 */
public class GlobalConfigStorage {

    private static final String KEY = "GLOBAL_CONFIG";

    /**
     * The stored configuration, or null when none was loaded yet.
     */
    public static GlobalConfigOutput getGlobalConfig() {
        String json = GlobalConfigCache.getString(KEY);
        return TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, GlobalConfigOutput.class);
    }

    public static void saveGlobalConfig(GlobalConfigOutput config) {
        GlobalConfigCache.putString(KEY, config == null ? "" : JsonUtils.toJson(config));
    }
}
