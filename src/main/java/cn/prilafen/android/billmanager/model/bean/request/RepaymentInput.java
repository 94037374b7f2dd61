package cn.prilafen.android.billmanager.model.bean.request;

import java.io.Serializable;

public class RepaymentInput implements Serializable {
    public String repaymentId;
    public int type;

    public RepaymentInput(String repaymentId, int type) {
        this.repaymentId = repaymentId;
        this.type = type;
    }
}
