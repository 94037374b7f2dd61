package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class CreditCardInfo implements Serializable {
    public Long bankCardId;
    public String bankName;
    public String bankCardNumber;
    public String bankLogo;
    public boolean isDefaultCard;
    public boolean isAuthenticated;
    public String name;

    /**
     * 卡号后四位
     */
    public String getCardNo() {
        if (bankCardNumber == null) {
            return "";
        }
        return bankCardNumber.length() > 4 ? bankCardNumber.substring(bankCardNumber.length() - 4) : bankCardNumber;
    }
}
