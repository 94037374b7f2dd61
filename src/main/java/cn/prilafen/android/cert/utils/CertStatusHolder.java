package cn.prilafen.android.cert.utils;

import cn.prilafen.android.cert.model.CertStatusConfig;

/**
 * 旧版额度列表加载到的认证步骤配置
 */
public class CertStatusHolder {
    public static CertStatusConfig statusConfig;

    private CertStatusHolder() {
    }
}
