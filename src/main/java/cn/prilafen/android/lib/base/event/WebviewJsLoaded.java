package cn.prilafen.android.lib.base.event;

/**
 * 网页 JS 桥加载完成
 */
public class WebviewJsLoaded extends LibBaseEvent {
}
