package cn.prilafen.android.cert.model;

/**
 * 统一额度查询结果
 */
public class CertMemberQuota {
    public int accountStatus;
    public int freezStatus;
    public int dnhStatus;
    public int fqsStatus;
    public int activateStatus;
    public String totalAmount;
}
