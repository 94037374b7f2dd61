package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.model.bean.BillInfo;

public class GjjInfo implements Serializable {
    public long fundId;
    public String balance;
    /**
     * 账户状态，如"正常"、"封存"
     */
    public String status;
    public String monthPay;
    /**
     * 该公积金账户的账单
     */
    public BillInfo sourceBill;

    public String getBalance() {
        return balance;
    }

    public String getStatus() {
        return status;
    }

    public String getMonthPay() {
        return monthPay;
    }

    /**
     * A normal account's status shows green, any other grey.
     */
    public int getStatusColorRes() {
        return "正常".equals(status) ? R.color.bm_color_85d068 : R.color.bm_txt_color_gray_9;
    }

    public String cityName;
    public String name;

    public GjjInfo() {
    }

    public GjjInfo(long fundId) {
        this.fundId = fundId;
    }
}
