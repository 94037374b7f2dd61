package cn.prilafen.android.billmanager.model.bean.creditrepay;

import java.io.Serializable;

public class RepaymentRecordInfo implements Serializable {
    public String repaymentDate;
    public String bankLogo;
    public String bankName;
    public String orderId;
    public String repaymentAmount;
    public String repaymentTime;
    public int repaymentStatus;
}
