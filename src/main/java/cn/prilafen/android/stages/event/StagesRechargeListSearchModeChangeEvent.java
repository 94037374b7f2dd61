package cn.prilafen.android.stages.event;

/**
 * 充值列表的搜索框展开或收起
 */
public class StagesRechargeListSearchModeChangeEvent {
    public boolean mExpand;

    public StagesRechargeListSearchModeChangeEvent(boolean expand) {
        this.mExpand = expand;
    }
}
