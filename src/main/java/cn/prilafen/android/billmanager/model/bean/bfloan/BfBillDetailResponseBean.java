package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class BfBillDetailResponseBean implements Serializable {
    public BfAdHomePageBottom advertisementMap;
    public String balance;
    public String fullBillMonth;
    public boolean hasBill;
    public boolean hasOverDueBill;
    public boolean hasPayOff;
    public String overDueBillBalance;
    public String paymentDueDate;
    public String repaymentDate;
}
