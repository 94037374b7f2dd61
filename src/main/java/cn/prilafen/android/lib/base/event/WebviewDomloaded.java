package cn.prilafen.android.lib.base.event;

/**
 * 网页 DOM 加载完成
 */
public class WebviewDomloaded extends LibBaseEvent {
}
