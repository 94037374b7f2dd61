package cn.prilafen.android.lib.base.webview.model;

/**
 * 应用版本
 */
public class VersionInfo {
    public String version;
}
