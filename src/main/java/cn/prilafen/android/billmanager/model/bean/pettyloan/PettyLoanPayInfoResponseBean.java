package cn.prilafen.android.billmanager.model.bean.pettyloan;

import java.io.Serializable;

public class PettyLoanPayInfoResponseBean implements Serializable {
    public int repaymentCode;
    public String loanId;
    public String repayAmt;
    public String fullBillMonth;
    public boolean canPrePayment;
}
