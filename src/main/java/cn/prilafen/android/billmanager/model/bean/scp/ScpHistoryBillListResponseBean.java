package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpHistoryBillListResponseBean implements Serializable {
    public String yearBillList;

    public static class MonthBillList implements Serializable {
    }

    public static class YearBillList implements Serializable {
    }
}
