package cn.prilafen.android.cert.model;

/**
 * 只带业务类型的请求
 */
public class CertBaseInput {
    public int bizType;
}
