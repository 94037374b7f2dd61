package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class QueryPayModeBean implements Serializable {
    public PayStages loanInfo;
    public double orderPrice;
    public List<PayModeBean> payTypeList;
    public boolean showCreditAmount;
}
