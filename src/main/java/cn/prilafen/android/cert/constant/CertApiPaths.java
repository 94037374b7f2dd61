package cn.prilafen.android.cert.constant;

import cn.prilafen.android.lib.base.net.RequestConfig;

/**
 * 旧版额度列表（ApiClient）用到的接口。memberQuota 沿用宿主 ApiRequest 的路径，其余按常量名。
 */
public class CertApiPaths extends RequestConfig {

    private static final String BASE_URL = "https://api.app.example/tnp/";

    public static final CertApiPaths memberQuota = new CertApiPaths("app/member/getMemberQuota");
    public static final CertApiPaths certStatus = new CertApiPaths("app/cert/status");
    public static final CertApiPaths applyQuota = new CertApiPaths("app/quota/apply");

    private CertApiPaths(String relativePath) {
        super(BASE_URL + relativePath, true);
        mRelativePath = relativePath;
    }
}
