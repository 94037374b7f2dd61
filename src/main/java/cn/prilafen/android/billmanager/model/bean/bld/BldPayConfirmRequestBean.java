package cn.prilafen.android.billmanager.model.bean.bld;

import java.io.Serializable;

public class BldPayConfirmRequestBean implements Serializable {
    public int repaymentCode;
    public String loanId;
    public String verifyCode;
    public String fullBillMonth;
    
    public BldPayConfirmRequestBean() {
    }
    
    public BldPayConfirmRequestBean(int repaymentCode, String loanId, String verifyCode, String fullBillMonth) {
        this.repaymentCode = repaymentCode;
        this.loanId = loanId;
        this.verifyCode = verifyCode;
        this.fullBillMonth = fullBillMonth;
    }
}
