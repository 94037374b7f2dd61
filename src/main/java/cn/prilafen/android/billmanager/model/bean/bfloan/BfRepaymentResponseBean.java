package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class BfRepaymentResponseBean implements Serializable {
    public String repaymentId;
    public int repaymentStatus;

    public String cardImgUrl;
    public String creditCardName;
    public String repaymentAmount;
    public String repaymentTime;
    public String repaymentEndTime;
    public String repaymentYear;
    public String status;
    
    public String getStatus() {
        return status;
    }
}
