package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpRePayInfoRequestBean implements Serializable {
    public int repaymentCode;
    
    public ScpRePayInfoRequestBean() {
    }
    
    public ScpRePayInfoRequestBean(int repaymentCode) {
        this.repaymentCode = repaymentCode;
    }
}
