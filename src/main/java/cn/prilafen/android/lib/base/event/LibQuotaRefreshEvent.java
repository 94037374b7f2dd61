package cn.prilafen.android.lib.base.event;

/**
 * 额度需要刷新
 */
public class LibQuotaRefreshEvent extends LibBaseEvent {

    public int bizCode;
}
