package cn.prilafen.android.lib.base.webview.model;

/**
 * 保存视频
 */
public class DownloadInfo {
    public String videoUrl;
    public String callback;
}
