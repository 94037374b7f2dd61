package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpBillInfo implements Serializable {
    public String txnDesc;
    public String acctDate;
    public int txnDrcr;
    public String txnAmt;
}
