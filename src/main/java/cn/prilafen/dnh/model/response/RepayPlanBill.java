package cn.prilafen.dnh.model.response;

import java.io.Serializable;

public class RepayPlanBill implements Serializable {
    public String loanId;
    public String amount;
    public int installmentNumber;
    public int tenor;
    public String loanDate;
    public int status;
    public String statusDesc;
    public BankInfo bankInfo;
}
