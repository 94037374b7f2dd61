package cn.prilafen.android.billmanager.model.bean.pettyloan;

import java.io.Serializable;

public class PettyLoanPayResultRequestBean implements Serializable {
    public String repaymentId;
    public String repayAmount;
    
    public PettyLoanPayResultRequestBean() {
    }
    
    public PettyLoanPayResultRequestBean(String repaymentId, String repayAmount) {
        this.repaymentId = repaymentId;
        this.repayAmount = repayAmount;
    }
}
