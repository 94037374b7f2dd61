package cn.prilafen.android.cardloan.model.bean;

/**
 * The parameters of the user part's add-card page (prilafen://hybrid/page/user/addBankCard).
 */
public class AddBankCardParam {

    /** 储蓄卡 */
    public boolean isDepositCard;
    /** 23 for the card loan */
    public int bizCode;
    public boolean autoRepay;
    public int intentType;
}
