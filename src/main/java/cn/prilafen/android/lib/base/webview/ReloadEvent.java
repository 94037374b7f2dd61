package cn.prilafen.android.lib.base.webview;

/**
 * 通知网页容器重新加载当前页面
 */
public class ReloadEvent {
}
