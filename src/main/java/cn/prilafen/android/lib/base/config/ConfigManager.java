package cn.prilafen.android.lib.base.config;

import cn.prilafen.android.lib.base.sign.SignKeyManager;

/**
 * App configuration the web container reads.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The sign key of SignKeyManager.
     */
    public String getSignKey() {
        return SignKeyManager.getInstance().getSignKey();
    }
}
