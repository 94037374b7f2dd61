package cn.prilafen.android.billmanager.model.bean.stage;

import java.io.Serializable;

public class StageMallBillItem implements Serializable {
    public String month;
    public String billYear;
    public String billMonth;
    public String billBalance;
    public int repaymentFlag;
    public String statusMsg;
    
    public String getStatusMsg() {
        return statusMsg;
    }
}
