package cn.prilafen.android.lib.base.rn.bean;

/**
 * RN 页面控制 loading 框
 */
public class RNLoadingInfo {
    public boolean isLoading;
}
