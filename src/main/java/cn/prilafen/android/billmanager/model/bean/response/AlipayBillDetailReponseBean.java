package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

/**
 * 支付宝账单详情：按月汇总
 */
public class AlipayBillDetailReponseBean implements Serializable {
    public static class AlipayBillDetailMonthItem implements Serializable {
        public String year;
        public String month;
        public double monthTotalIncome;
        public double monthTotalOutcome;
        public double monthBalance;

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }
    }

    public static class AlipayBillRecordItem implements Serializable {
        public String time;
        public String title;
        public double amount;
        /**
         * 0 收入，1 支出
         */
        public int type;

        public String getTime() {
            return time;
        }
    }
}
