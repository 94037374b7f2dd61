package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class BfRepaymentResponseBean implements Serializable {
    public String repaymentEndTime;
    public String repaymentYear;
}
