package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class BfBillListRequestBean implements Serializable {
    public int findType;
    public int bizType;
    public String fullBillMonth;
    public int hasPayOff;
    public int start;
    public int limit;
    public String balance;
    public String overDueBillBalance;
    public int hasOverDueBill;
}
