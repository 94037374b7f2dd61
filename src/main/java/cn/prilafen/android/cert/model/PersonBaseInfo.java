package cn.prilafen.android.cert.model;

/**
 * 个人基本信息
 */
public class PersonBaseInfo {
    public int education;
    public String educationName;
    public int maritalStatus;
    public String province;
    public long provinceCode;
    public String city;
    public long cityCode;
    public String district;
    public long districtCode;
    public String community;
    public String cardNo;
    public int creditCardNum;
    public int maxCreditAmount;
}
