package cn.prilafen.android.billmanager.model.bean.pettyloan;

import java.io.Serializable;

public class PettyLoanPayConfirmRequestBean implements Serializable {
    public int repaymentCode;
    public String loanId;
    public String verifyCode;
    public String fullBillMonth;
    
    public PettyLoanPayConfirmRequestBean() {
    }
    
    public PettyLoanPayConfirmRequestBean(int repaymentCode, String loanId, String verifyCode, String fullBillMonth) {
        this.repaymentCode = repaymentCode;
        this.loanId = loanId;
        this.verifyCode = verifyCode;
        this.fullBillMonth = fullBillMonth;
    }
}
