package cn.prilafen.android.lib.base.webview.model;

/**
 * 选图：allowMultiple 时按 minCount/maxCount 选，maxRes 为压缩后的最长边
 */
public class PickPic {
    public boolean allowMultiple;
    public int maxCount;
    public int minCount;
    public int maxRes;
    public String callback;
}
