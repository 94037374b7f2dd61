package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 一笔借款的还款记录
 */
public class RepayRecordResponse implements Serializable {
    public String productName;
    public String logoPicUrl;
    public String amount;
    public String time;
    public java.util.List<RecordItem> items;

    public static class RecordItem implements Serializable {
        public String periodNo;
        public String repayAmount;
        public String repayDate;
    }
}
