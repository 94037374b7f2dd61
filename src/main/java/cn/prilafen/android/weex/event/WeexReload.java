package cn.prilafen.android.weex.event;

/**
 * 请求当前 Weex 页面重新加载
 */
public class WeexReload {
}
