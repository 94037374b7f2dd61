package cn.prilafen.android.stages.event;

/**
 * 分享弹窗选了分享方式：1 微信好友，2 朋友圈
 */
public class StagesShareClickEvent {
    public int type;

    public StagesShareClickEvent(int type) {
        this.type = type;
    }
}
