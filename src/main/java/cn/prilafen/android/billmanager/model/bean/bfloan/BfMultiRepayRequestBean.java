package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class BfMultiRepayRequestBean implements Serializable {
    public int bizType;
    public String fullBillMonth;
    public int hasOverDueBill;
    public int oarType;
}
