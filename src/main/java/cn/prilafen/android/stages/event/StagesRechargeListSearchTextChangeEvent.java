package cn.prilafen.android.stages.event;

/**
 * 充值列表的搜索文字变了
 */
public class StagesRechargeListSearchTextChangeEvent {
    public String mText;

    public StagesRechargeListSearchTextChangeEvent(String text) {
        this.mText = text;
    }
}
