package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpRePayRequestBean implements Serializable {
    public String verifyCode;
    public int repaymentCode;
    
    public ScpRePayRequestBean() {
    }
    
    public ScpRePayRequestBean(String verifyCode, int repaymentCode) {
        this.verifyCode = verifyCode;
        this.repaymentCode = repaymentCode;
    }
}
