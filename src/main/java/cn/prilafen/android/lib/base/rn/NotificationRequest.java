package cn.prilafen.android.lib.base.rn;

/**
 * RN 页面发给 native 的通知（经 EventBus 交给 BFReactNativeActivity）：名字与参数（JSON）
 */
public class NotificationRequest {
    public String notifyName;
    public String params;

    public NotificationRequest() {
    }

    public NotificationRequest(String notifyName, String params) {
        this.notifyName = notifyName;
        this.params = params;
    }
}
