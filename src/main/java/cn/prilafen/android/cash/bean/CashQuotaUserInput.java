package cn.prilafen.android.cash.bean;

/**
 * Request of QUOTA_USER_INFO.
 */
public class CashQuotaUserInput {
    public int bizId;
    public int payType;
    public String phoneNumber;
    public String token;
    public String sdkVersion;
    public String sign;
}
