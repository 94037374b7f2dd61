package cn.prilafen.android.lib.base.event;

/**
 * 分享结果（粘性事件，收到后移除）。shareResult：1 成功，2 失败，0 取消
 */
public class LibShareResultEvent extends LibBaseEvent {

    public int eventType;
    public int shareResult;
    public int shareChannel;
    public int shareType;

    public LibShareResultEvent(int shareChannel) {
        this.shareChannel = shareChannel;
    }

    public LibShareResultEvent(int shareChannel, int shareResult) {
        this.shareChannel = shareChannel;
        this.shareResult = shareResult;
    }

    public LibShareResultEvent(int eventType, int shareResult, int shareChannel, int shareType) {
        this.eventType = eventType;
        this.shareResult = shareResult;
        this.shareChannel = shareChannel;
        this.shareType = shareType;
    }
}
