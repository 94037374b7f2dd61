package cn.prilafen.android.billmanager.model.bean.creditrepay;

import cn.prilafen.android.billmanager.model.bean.response.PreOrderResponseBean;

import java.io.Serializable;

public class OrderContinueResponseBean implements Serializable {
    public int bizId;
    public long orderId;
    public String prePayOrderId;
    public String bankName;
    public String bankCardNumber;
    public String userName;
    public String repaymentAmount;
    public String chargeMoney;
    public String couponMoney;
    public String walletAmount;
    public String totalAmount;
    public boolean usedCoupon;

    public TextInfo textInfo;

    /**
     * 账单短信文案
     */
    public static class TextInfo implements Serializable {
        public String textBillCode;
        public String textBillPhoneNumber;
    }

    /**
     * 继续支付的订单，交给支付结果处理
     */
    public PreOrderResponseBean getRepayInfo() {
        PreOrderResponseBean info = new PreOrderResponseBean();
        info.bizId = bizId;
        info.orderId = orderId;
        info.prePayOrderId = prePayOrderId;
        return info;
    }
}
