package cn.prilafen.android.billmanager.model.bean.request;

import java.io.Serializable;

public class RepaymentCalculateFeeRequestBean implements Serializable {
    public String billNo;
    public String payCardNo;
    public String couponCode;

    public RepaymentCalculateFeeRequestBean(String billNo, String payCardNo, String couponCode) {
        this.billNo = billNo;
        this.payCardNo = payCardNo;
        this.couponCode = couponCode;
    }
}
