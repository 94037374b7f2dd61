package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpInstallmentInfoRequsetBean implements Serializable {
    public String billNo;
    
    public ScpInstallmentInfoRequsetBean() {
    }
    
    public ScpInstallmentInfoRequsetBean(String billNo) {
        this.billNo = billNo;
    }
}
