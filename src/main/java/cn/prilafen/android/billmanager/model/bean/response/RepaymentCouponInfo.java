package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class RepaymentCouponInfo implements Serializable {
    public String title;
    public String amount;
    public String startDate;
    public String endDate;
    public String remark;
    public int isSelect;
    public int status;
}
