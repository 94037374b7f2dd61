package cn.prilafen.android.billmanager.model.bean.pettyloan;

import java.io.Serializable;

public class PettyLoanRecordListResponseBean implements Serializable {
    public String loanYear;
    public String loanId;
    public String amount;
    public String loanDate;
    public int status;
}
