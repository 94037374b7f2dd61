package cn.prilafen.android.billmanager.model.bean.bld;

import java.io.Serializable;

public class BldLoanRecordListResponseBean implements Serializable {

    public static class MonthBillList implements Serializable {
    }
}
