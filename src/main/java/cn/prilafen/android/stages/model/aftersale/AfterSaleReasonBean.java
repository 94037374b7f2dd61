package cn.prilafen.android.stages.model.aftersale;

import java.io.Serializable;

public class AfterSaleReasonBean implements Serializable {
    public long afterSalesReasonId;
    public String afterSalesReason;
}
