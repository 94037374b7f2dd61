package cn.prilafen.dnh.common.config;

import android.util.SparseArray;

/**
 * 认证项编号对应的认证页路由；芝麻信用（5）自带参数，其余由调用方拼上 bizCode
 */
public class CertUrlMap {

    public static final SparseArray<String> CERT_URLS = new SparseArray<>();

    static {
        CERT_URLS.put(1, "prilafen://hybrid/page/cert/phone");
        CERT_URLS.put(2, "prilafen://hybrid/page/cert/bank");
        CERT_URLS.put(3, "prilafen://hybrid/page/cert/id");
        CERT_URLS.put(4, "prilafen://hybrid/page/cert/person");
        CERT_URLS.put(5, "prilafen://hybrid/page/cert/sesame?parameters={\"bizCode\":2}");
        CERT_URLS.put(7, "prilafen://hybrid/page/cert/housefund");
        CERT_URLS.put(8, "prilafen://hybrid/page/cert/credit");
        CERT_URLS.put(9, "prilafen://hybrid/page/cert/bill");
    }
}
