package cn.prilafen.android.billmanager.model.bean.repayment;

import java.io.Serializable;

public class RepaymentInfo implements Serializable {
    public String repaymentId;
    public String amount;
    public int repaymentStatus;
    public String show;
    public String failReason;
    public String transactionStartTime;
    public String transactionEndTime;
    public String channelTypeSummary;
    public boolean jumpOrNot;
    public String goUrl;

}
