package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class CreditCardInfo implements Serializable {
    public Long bankCardId;
    public String bankName;
    public String bankCardNumber;
    public String bankLogo;
    public boolean isDefaultCard;
}
