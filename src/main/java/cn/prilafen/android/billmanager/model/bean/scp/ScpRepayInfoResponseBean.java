package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpRepayInfoResponseBean implements Serializable {
    public boolean hasMinRepayAmount;
    public String repaymentDate;
    public String repayAmount;
    public String minRepayAmount;
}
