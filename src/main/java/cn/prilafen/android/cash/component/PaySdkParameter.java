package cn.prilafen.android.cash.component;

import java.io.Serializable;

/**
 * What a caller opens the cashier with: the order, who pays and from which device and place, and
 * the page to open on (pageCode).
 */
public class PaySdkParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 接入方业务订单号 */
    public String bizOrderId;
    /** 预支付订单号 */
    public String prePayOrderId;
    /** 业务标识 */
    public int bizId;
    /** 接入方标识 */
    public int platformId;
    public String token;
    public String phoneNumber;
    public String deviceId;
    public String deviceIdSm;
    public String deviceIdXhy;
    public String appVersion;
    public String appPValue;
    public String appId;
    public String lat;
    public String lon;
    public String locateProvince;
    public String locateCity;
    public String locateDistrict;
    public String locateStreet;
    /** the half-screen cashier's first page: 0 confirm, 1 change card, 2 password, 3 instalments */
    public int pageCode;
}
