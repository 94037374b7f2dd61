package cn.prilafen.android.cert.model;

/**
 * 车产认证提交：行驶证三张照片（Base64）
 */
public class CarCertInput {
    public int type;
    public String drivingLisenseImageFirst;
    public String drivingLisenseImageSecond;
    public String drivingLisenseImageExcursus;
}
