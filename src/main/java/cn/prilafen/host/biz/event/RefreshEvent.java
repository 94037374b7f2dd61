package cn.prilafen.host.biz.event;

/**
 * 资讯频道刷新结果
 */
public class RefreshEvent {
    public boolean hasUpdate;
    public int updateCount;
    public boolean showToast;

    public RefreshEvent(boolean hasUpdate, int updateCount, boolean showToast) {
        this.hasUpdate = hasUpdate;
        this.updateCount = updateCount;
        this.showToast = showToast;
    }
}
