package cn.prilafen.android.lib.base.net.bean;

/**
 * Device and app facts sent with every request (baseParams).
 */
public class BaseParamsInput {

    public String platformId;
    public String deviceType;
    public String termSysVersion;
    public String termModel;
    public String hardware;
    public String cpuABI;
    public String brand;
    public String manufacturer;
    public String displayrom;
    public String device;
    public String serial;
    public String termId;
    public int network;
    public String networkOperator;
    public String majorAppVersion;
    public String appVersion;
    public String pValue;
    public String pValueNo;
    public Position position;
    public String fingerPrint;
    public String deviceIdSm;
    public String tencentMac;
    public String deviceIdXhy;
    public String appId;
    public String locationProvince;
    public String locateCity;
    public String locateDistrict;
    public String locateAddress;
    public String wifiSsid;
    public String wifiMac;
    public String screenResolution;
    public String appType;
    public String deviceToken;
    public String deviceName;
    public String cId;
}
