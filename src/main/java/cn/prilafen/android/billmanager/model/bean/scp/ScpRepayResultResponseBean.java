package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpRepayResultResponseBean implements Serializable {
    public int repaymentStatus;
    public boolean hasBalance;
    public String balance;
    public String repayAmount;
}
