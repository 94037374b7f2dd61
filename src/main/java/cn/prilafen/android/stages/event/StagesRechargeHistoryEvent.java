package cn.prilafen.android.stages.event;

/**
 * 充值历史号码：type 1 选中，2 删除
 */
public class StagesRechargeHistoryEvent {
    public int type;
    public String phoneNo;
    /**
     * 删除后还剩的历史条数
     */
    public int currentCount;

    public StagesRechargeHistoryEvent(int type, String phoneNo) {
        this.type = type;
        this.phoneNo = phoneNo;
    }
}
