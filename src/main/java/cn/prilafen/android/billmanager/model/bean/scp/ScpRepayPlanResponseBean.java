package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;
import java.util.List;

public class ScpRepayPlanResponseBean implements Serializable {
    public List<Item> list;

    public static class Item implements Serializable {
        public String loanPeriod;
        public String repaymentDate;
        public String perRepayment;
        public String perFeeAmt;
    }
}
