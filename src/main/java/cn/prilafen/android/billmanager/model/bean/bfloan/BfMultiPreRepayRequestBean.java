package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class BfMultiPreRepayRequestBean implements Serializable {
    public int bizType;
    public String loanId;
    public int withholding;
}
