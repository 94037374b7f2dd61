package cn.prilafen.android.billmanager.model.bean.creditrepay;

import java.io.Serializable;

public class CreditRepayParams implements Serializable {
    public long billId;
    public int billTypeId;
    public String repaymentAmount;
    public String minRepayment;
}
