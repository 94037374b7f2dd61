package cn.prilafen.android.lib.base.webview.model;

/**
 * js 请求用户/设备/定位等信息
 */
public class UserInfoReq {
    public String appID;
    public int askAllow;
    public String callback;
}
