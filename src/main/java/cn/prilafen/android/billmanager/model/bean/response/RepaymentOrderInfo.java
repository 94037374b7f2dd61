package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class RepaymentOrderInfo implements Serializable {
    public long billId;
    public int status;
    public long userCouponId;
    public String amount;
    public String bankCode;
    public String name;
    public String chargeMoney;
    public String paidAmount;
    public String discountAmount;
    public String commitSuccessTime;
    public String bankReceiveTime;
    public String paidSuccessTime;
    public boolean receiveChance;
}
