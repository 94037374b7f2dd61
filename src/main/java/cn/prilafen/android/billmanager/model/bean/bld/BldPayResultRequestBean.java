package cn.prilafen.android.billmanager.model.bean.bld;

import java.io.Serializable;

public class BldPayResultRequestBean implements Serializable {
    public String repaymentId;
    public String repayAmount;
    
    public BldPayResultRequestBean() {
    }
    
    public BldPayResultRequestBean(String repaymentId, String repayAmount) {
        this.repaymentId = repaymentId;
        this.repayAmount = repayAmount;
    }
}
