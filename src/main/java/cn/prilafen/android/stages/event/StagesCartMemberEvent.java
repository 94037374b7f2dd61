package cn.prilafen.android.stages.event;

/**
 * 购物车的会员引导：type 1 弹出引导，2 去开通会员
 */
public class StagesCartMemberEvent {
    public int type;

    public StagesCartMemberEvent(int type) {
        this.type = type;
    }
}
