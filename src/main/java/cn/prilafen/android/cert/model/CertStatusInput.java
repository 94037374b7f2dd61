package cn.prilafen.android.cert.model;

/**
 * 认证步骤查询
 */
public class CertStatusInput {
    public int bizType;
    public int authType;
}
