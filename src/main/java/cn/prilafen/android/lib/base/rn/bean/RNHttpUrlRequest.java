package cn.prilafen.android.lib.base.rn.bean;

/**
 * RN 页面发起的 http 请求：地址、方法（get/post）、业务参数
 */
public class RNHttpUrlRequest {
    public String url;
    public String type;
    public Object data;
}
