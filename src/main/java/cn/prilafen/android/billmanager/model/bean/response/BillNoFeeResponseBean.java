package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class BillNoFeeResponseBean implements Serializable {
    public String billIcon;
    public String bankName;
    public String name;
    public String balance;
    public String bankNo;
    public String cardNumber;
    public int gracePeriod;

    /**
     * 卡号后四位
     */
    public String getCardNoStr() {
        if (cardNumber == null || cardNumber.length() == 0) {
            return "——";
        }
        return cardNumber.length() > 4 ? cardNumber.substring(cardNumber.length() - 4) : cardNumber;
    }
}
