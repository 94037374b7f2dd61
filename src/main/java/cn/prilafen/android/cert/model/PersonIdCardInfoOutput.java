package cn.prilafen.android.cert.model;

/**
 * 实名信息
 */
public class PersonIdCardInfoOutput {
    public int idCardFlag;
    public String realName;
    public String idNumber;
    public String idNumberAlias;
}
