package cn.prilafen.android.billmanager.model.bean;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

/**
 * Request envelope: shared device and app fields, plus the per-request payload in bizParams.
 */
public class BaseRequestBean<BizParams> {
    /**
     * Defaults are read from android.os.Build when the object is built. Fields left null are
     * omitted by Gson's default serialization.
     */
    public static class BaseParamsBean {

        @SerializedName("platformId")
        public String platformId = "android";

        @SerializedName("deviceType")
        public String deviceType = "APP";

        // 网络类型
        @SerializedName("network")
        public String network;

        // 网络运营商
        @SerializedName("networkOperator")
        public String networkOperator;

        // 操作系统版本
        @SerializedName("termSysVersion")
        public String termSysVersion = Build.VERSION.RELEASE;

        // 手机型号
        @SerializedName("termModel")
        public String termModel = Build.DEVICE;

        @SerializedName("termId")
        public String termId = Build.ID;

        // 手机安全标识
        @SerializedName("fingerPrint")
        public String fingerPrint = Build.FINGERPRINT;

        @SerializedName("appVersion")
        public String appVersion = "1.0.0";

        // 大版本号
        @SerializedName("majorAppVersion")
        public String majorAppVersion;

        @SerializedName("locateCity")
        public String locateCity;

        @SerializedName("locateProvince")
        public String locateProvince;

        @SerializedName("locateDistrict")
        public String locateDistrict;

        @SerializedName("position")
        public PositionBean position;

        @SerializedName("youmengDeviceToken")
        public String youmengDeviceToken;

        @SerializedName("appType")
        public String appType;

        @SerializedName("pValue")
        public String pValue;

        @SerializedName("pValueNo")
        public String pValueNo;

        public static class PositionBean {
            @SerializedName("lat")
            public String lat;
            @SerializedName("lon")
            public String lon;
        }

    }

    /**
     * baseParams is not created here and stays null until a caller sets it. token, phoneNumber,
     * timestamp and sign default to empty strings, so they are sent even when unset.
     */
    @SerializedName("baseParams")
    public BaseParamsBean baseParams;

    //token
    @SerializedName("token")
    public String token = "";
    //phoneNumber
    @SerializedName("phoneNumber")
    public String phoneNumber = "";
    //timestamp
    @SerializedName("timestamp")
    public String timestamp = "";
    //sign
    @SerializedName("sign")
    public String sign = "";
    // bizParams
    @SerializedName("bizParams")
    public BizParams bizParams;
}
