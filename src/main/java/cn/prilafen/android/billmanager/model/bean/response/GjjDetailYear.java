package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

/**
 * 公积金一年的流水：年度流入、流出和余额
 */
public class GjjDetailYear implements Serializable {
    public String year;
    public double yearTotalIncome;
    public double yearTotalOutcome;
    public double yearBalance;

    public static class RecordsBean implements Serializable {
        public String description;
        public String dealTime;
        public double income;
        public double outcome;

        public String getDealTime() {
            return dealTime;
        }
    }
}
