package cn.prilafen.android.billmanager.model.bean.pettyloan;

import java.io.Serializable;

public class PettyLoanDetailRequestBean implements Serializable {
    public String loanId;
    
    public PettyLoanDetailRequestBean() {
    }
    
    public PettyLoanDetailRequestBean(String loanId) {
        this.loanId = loanId;
    }
}
