package cn.prilafen.android.billmanager.model.platform;

import java.io.Serializable;

/**
 * 平台支付信息：还款单、金额、银行卡与支付通道
 */
public class PaymentInfo implements Serializable {
    public String repaymentId;
    public String repayAmount;
    /**
     * 弹窗中显示的支付金额
     */
    public String amount;
    public int bizType;
    public int repayType;
    public Long bankCardId;
    public String channel;
    /**
     * 弹窗中显示的支付方式（银行卡）
     */
    public String payTypeName;
    public String fullBillMonth;
    public int withHolding;
    public String loanId;
    public int payType;

    @Override
    public String toString() {
        return "PaymentInfo{repaymentId=" + repaymentId + ", repayAmount=" + repayAmount + ", bizType=" + bizType
                + ", repayType=" + repayType + ", bankCardId=" + bankCardId + ", channel=" + channel
                + ", withHolding=" + withHolding + ", loanId=" + loanId + ", payType=" + payType + "}";
    }
}
