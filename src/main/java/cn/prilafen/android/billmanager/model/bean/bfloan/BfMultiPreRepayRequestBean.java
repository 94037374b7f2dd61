package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class BfMultiPreRepayRequestBean implements Serializable {
    public String bizType;
    public String loanId;
    public String withholding;
}
