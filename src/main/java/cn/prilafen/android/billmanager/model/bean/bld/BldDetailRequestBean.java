package cn.prilafen.android.billmanager.model.bean.bld;

import java.io.Serializable;

public class BldDetailRequestBean implements Serializable {
    public String loanId;
    
    public BldDetailRequestBean() {
    }
    
    public BldDetailRequestBean(String loanId) {
        this.loanId = loanId;
    }
}
