package cn.prilafen.android.lib.base.rn.bean;

/**
 * 回给 RN 页面的结果
 */
public class RNResponse {
    public boolean success;
    public int errorCode;
    public String msg;
    public Object data;
}
