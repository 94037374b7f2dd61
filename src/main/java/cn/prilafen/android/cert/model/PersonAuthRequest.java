package cn.prilafen.android.cert.model;

/**
 * 个人信息提交
 */
public class PersonAuthRequest {
    public int bizType;
    public PersonBaseInfo baseInfo;
    public PersonCareerInfo careerInfo;
    public int relation1;
    public String contactName1;
    public String contactPhoneNumber1;
    public int relation2;
    public String contactName2;
    public String contactPhoneNumber2;
}
