package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class RepaymentOrderInfo implements Serializable {
    public String billId;
    public int status;
    public String userCouponId;
}
