package cn.prilafen.trip.car.bean;

/**
 * 配置的活动图：图片、跳转、统计事件，picOrder 大的在前
 */
public class RemoteBanner {
    private String picUrl;
    private String forwardUrlApp;
    private String eventId;
    private String description;
    private int picOrder;

    public String getPicUrl() {
        return picUrl;
    }

    public String getForwardUrlApp() {
        return forwardUrlApp;
    }

    public String getEventId() {
        return eventId;
    }

    public String getDescription() {
        return description;
    }

    public int getPicOrder() {
        return picOrder;
    }
}
