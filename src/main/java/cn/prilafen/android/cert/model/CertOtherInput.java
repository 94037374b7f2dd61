package cn.prilafen.android.cert.model;

/**
 * 其他证件认证提交
 */
public class CertOtherInput {
    public int idType;
    public String name;
    public String idNumber;
    public String expireDate;
}
