package cn.prilafen.android.billmanager.model.bean.creditrepay;

import java.io.Serializable;

public class PayMethodRequestBean implements Serializable {
    public String repaymentAmount;
    public long billId;

    public PayMethodRequestBean(String repaymentAmount, long billId) {
        this.repaymentAmount = repaymentAmount;
        this.billId = billId;
    }
}
