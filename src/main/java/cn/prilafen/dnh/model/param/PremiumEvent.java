package cn.prilafen.dnh.model.param;

/**
 * 会员开通弹窗的选择：是否开通，以及开通页地址
 */
public class PremiumEvent {
    private final boolean open;
    private final String url;

    public PremiumEvent(boolean open, String url) {
        this.open = open;
        this.url = url;
    }

    public boolean isOpen() {
        return open;
    }

    public String getUrl() {
        return url;
    }
}
