package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

/**
 * 已隐藏的卡片
 */
public class HiddenBillResponseBean implements Serializable {
    public long bankId;
    public String bankName;
    public String cardNumber;
    public String userName;
    public String billIcon;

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
