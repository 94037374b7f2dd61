package cn.prilafen.android.cash.bean.pay;

/**
 * Request of PAY_LAYOUT.
 */
public class PayLayoutInput {
    public String token;
    public String phoneNumber;
    public String bizOrderId;
    public int bizId;
    public int platformId;
    public String prePayOrderId;
    public String sdkVersion;
    public Integer fixedPayType;
    public int pValue;
    public String deviceType;
    public String systemNo;
    public String appId;
    public String termModel;
    public String termSysVersion;
    public String deviceId;
    public String deviceIdXhy;
    public String appVersion;
    public String lon;
    public String lat;
    public String locateProvince;
    public String locateCity;
    public String locateDistrict;
    public String locateAddress;
    public String wifiSsid;
    public String wifiMac;
    public String screenResolution;
    public String sign;
}
