package cn.prilafen.android.trip.model.common;

/**
 * 首页配置中的一项：图片、跳转地址、统计事件与排序
 */
public class RemoteBanner {

    private String picUrl;
    private String forwardUrlApp;
    private String eventId;
    private String pageName;
    private String description;
    private int picOrder;
    private String apptype;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getForwardUrlApp() {
        return forwardUrlApp;
    }

    public void setForwardUrlApp(String forwardUrlApp) {
        this.forwardUrlApp = forwardUrlApp;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPicOrder() {
        return picOrder;
    }

    public void setPicOrder(int picOrder) {
        this.picOrder = picOrder;
    }

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }
}
