package cn.prilafen.android.lib.base.webview.model;

/**
 * 打开微信小程序页面：type 为小程序版本（正式/开发/体验）
 */
public class WxMiniPageInfo {
    public String appid;
    public String path;
    public int type;
}
