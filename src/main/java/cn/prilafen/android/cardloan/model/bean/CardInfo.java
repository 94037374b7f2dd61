package cn.prilafen.android.cardloan.model.bean;

/**
 * 贷款的信用卡与放款储蓄卡
 */
public class CardInfo {

    public String creditCardName;
    public String debitCardName;
    /** 储蓄卡自动还款 */
    public boolean isAutoRepay;
}
