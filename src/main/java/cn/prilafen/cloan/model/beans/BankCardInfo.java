package cn.prilafen.cloan.model.beans;

import java.io.Serializable;

/**
 * 收款银行卡
 */
public class BankCardInfo implements Serializable {

    public String cardId;
    public String bankName;
    public String bankLogo;
    /** 1 默认卡 */
    public int isBase;
    /** 添加新卡的入口项 */
    public boolean isAddNewCard;
}
