package cn.prilafen.android.lib.base.rn.bean;

/**
 * RN 页面要打开的地址
 */
public class RNPageRouterInfo {
    public String url;
}
