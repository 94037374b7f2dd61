package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpInstallmentDetailRequestBean implements Serializable {
    public String dealRefNo;
    
    public ScpInstallmentDetailRequestBean() {
    }
    
    public ScpInstallmentDetailRequestBean(String dealRefNo) {
        this.dealRefNo = dealRefNo;
    }
}
