package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpRepayResultRequestBean implements Serializable {
    public String repayRequestSeq;
    public String payOrderId;
    
    public ScpRepayResultRequestBean() {
    }
    
    public ScpRepayResultRequestBean(String repayRequestSeq, String payOrderId) {
        this.repayRequestSeq = repayRequestSeq;
        this.payOrderId = payOrderId;
    }
}
