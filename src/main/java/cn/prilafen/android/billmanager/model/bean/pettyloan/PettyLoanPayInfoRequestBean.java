package cn.prilafen.android.billmanager.model.bean.pettyloan;

import java.io.Serializable;

public class PettyLoanPayInfoRequestBean implements Serializable {
    public String loanId;
    
    public PettyLoanPayInfoRequestBean() {
    }
    
    public PettyLoanPayInfoRequestBean(String loanId) {
        this.loanId = loanId;
    }
}
