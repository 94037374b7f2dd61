package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class DnhCloanRepayRequestBean implements Serializable {
    public int bizType;
    public int oarType;
    public int repaymentCode;
    public String repayAmount;
    public String loanId;
    public String fullBillMonth;
    public int withholding;
}
