package cn.prilafen.android.lib.base.device;

import cn.prilafen.android.lib.base.BaseConfig;

/**
 * 设备指纹
 */
public class FingerprintUtils {

    public static String getFingerprint() {
        return BaseConfig.getFingerprint();
    }
}
