package cn.prilafen.android.billmanager.model.bean.bld;

import java.io.Serializable;

public class BldPayInfoRequestBean implements Serializable {
    public String loanId;
    
    public BldPayInfoRequestBean() {
    }
    
    public BldPayInfoRequestBean(String loanId) {
        this.loanId = loanId;
    }
}
