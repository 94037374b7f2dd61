package cn.prilafen.android.billmanager.model.bean.creditrepay;

import java.io.Serializable;

public class RepaymentPageRequestBean implements Serializable {
    public String billId;
    public String bankCardId;

    public RepaymentPageRequestBean(String billId, String bankCardId) {
        this.billId = billId;
        this.bankCardId = bankCardId;
    }
}
