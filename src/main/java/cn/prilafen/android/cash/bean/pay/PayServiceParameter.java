package cn.prilafen.android.cash.bean.pay;

/**
 * What a pay screen hands to the request builders: order, verification and the chosen way's
 * instalment and card data.
 */
public class PayServiceParameter {
    public int payVerifyType;
    public String password;
    public String orderId;
    public String prePayOrderId;
    public String totalAmount;
    public int bizId;
    public String catalogCode;
    public String loanChannel;
    public int tenor;
    public String smsCode;
    public int smsCodeType;
    public String tranSerialNo;
    public String creditCVV;
    public String creditValidity;
}
