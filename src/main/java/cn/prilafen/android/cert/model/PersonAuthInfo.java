package cn.prilafen.android.cert.model;

/**
 * 已提交的个人信息
 */
public class PersonAuthInfo {
    public PersonBaseInfo baseInfo;
    public PersonCareerInfo careerInfo;
    public int relation1;
    public String contactName1;
    public String contactPhoneNumber1;
    public int relation2;
    public String contactName2;
    public String contactPhoneNumber2;
}
