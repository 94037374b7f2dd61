package cn.prilafen.android.lib.base.event;

/**
 * 支付密码校验的结果，带上选中的支付方式
 */
public class LibPasswordVerifyEvent extends LibBaseEvent {

    public int verifyResult;
    public String paymentName;
    public String paymentType;
    public String bindingCardNo;

    public LibPasswordVerifyEvent(int verifyResult) {
        this.verifyResult = verifyResult;
    }

    public LibPasswordVerifyEvent(int verifyResult, String paymentName, String paymentType, String bindingCardNo) {
        this.verifyResult = verifyResult;
        this.paymentName = paymentName;
        this.paymentType = paymentType;
        this.bindingCardNo = bindingCardNo;
    }
}
