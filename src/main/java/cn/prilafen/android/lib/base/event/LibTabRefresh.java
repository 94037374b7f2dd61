package cn.prilafen.android.lib.base.event;

/**
 * 首页底部 tab 被再次点击，要求该 tab 刷新
 */
public class LibTabRefresh extends LibBaseEvent {

    public String tabId;

    public LibTabRefresh(String tabId) {
        this.tabId = tabId;
    }
}
