package cn.prilafen.android.billmanager.model.bean.bld;

import java.io.Serializable;

public class BldPrePayInfo implements Serializable {
    public int repaymentCode;
    public String loanId;
    public String repayAmt;
    public String repayMsg;
}
