package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpInstallmentResult implements Serializable {
    public String installmentAmount;
    public int term;
    public String firstBillDate;
}
