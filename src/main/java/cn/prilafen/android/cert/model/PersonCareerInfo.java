package cn.prilafen.android.cert.model;

/**
 * 职业信息
 */
public class PersonCareerInfo {
    public int professions;
    public int companyOwnership;
    public int annualIncomeValue;
    public String company;
    public String companyTel;
    public String email;
}
