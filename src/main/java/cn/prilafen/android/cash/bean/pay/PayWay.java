package cn.prilafen.android.cash.bean.pay;

import java.io.Serializable;

/**
 * One pay way (a bank card, a third-party wallet, a quota...) as the layout request lists it under
 * a PayTopWay; the cashier fills the type and texts of its group into it and passes it between
 * pages as a Serializable extra ("pay_way", "SelectPayWay", "combinedPay").
 */
public class PayWay implements Serializable {

    private static final long serialVersionUID = 1L;

    public int payType;
    public int payChannel;
    public int payMethod;
    public int payCatagory;
    public int cardBinId;
    /** 2 debit card, other values credit card */
    public int cardType;
    public String bankName;
    public String bankCode;
    public String cardNoPostFix;
    public String logoUrl;
    public String methodLogo;
    public String methodName;
    public String methodDesc;
    public String notValidDesc;
    public boolean isValid;
    public boolean isDefault;
    public boolean isSelected;
    public boolean isAddNewPay;
    public boolean openFlag;
    public boolean promotFlag;
    public String promotDesc;
    public int supportCardType;
    public int identityAuthStatus;
    public String catalogCode;
    public String loanChannel;
    public int tenor;
    public String installmentPrice;
    public String availableQuota;
    public String payAmount;
    public String singlePayAmount;
    public String singleDayAmount;
    public String combinedPayType;
    public String combinedItemId;
}
