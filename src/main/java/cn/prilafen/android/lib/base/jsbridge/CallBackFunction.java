package cn.prilafen.android.lib.base.jsbridge;

/**
 * 回给页面（或收到页面应答）的回调
 */
public interface CallBackFunction {
    void onCallBack(Object data);
}
