package cn.prilafen.android.billmanager.model.bean.response;

import cn.prilafen.android.billmanager.common.util.DateDiffUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.models.ExpandableGroup;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One month of a credit-card bill (a group of the detail page's list) with its records.
 */
public class QueryBillDetailListReponseBean extends ExpandableGroup<QueryBillDetailListReponseBean, QueryBillDetailListReponseBean.BillRecordInfo> implements Serializable {
    public int billTypeId;
    /**
     * 账单月份，形如 2019-05
     */
    public String billMonth;
    public boolean isReal;
    public boolean isDone;
    public String currentMonth;
    public String billDay;
    public String repaymentDay;
    public String currentRepayment;
    public int repaymentFlag;
    public List<BillRecordInfo> list;

    public QueryBillDetailListReponseBean() {
        super(null, null);
    }

    @Override
    public List<BillRecordInfo> getItems() {
        return list;
    }

    public String getYear() {
        return billMonth == null || billMonth.length() < 4 ? "" : billMonth.substring(0, 4);
    }

    public String getMonth() {
        int i = billMonth == null ? -1 : billMonth.indexOf('-');
        return i < 0 ? "" : billMonth.substring(i + 1);
    }

    /**
     * 今天是否已过账单日
     */
    public boolean hasBillDayOut() {
        try {
            return DateDiffUtils.daysBetween(today(), billDay) <= 0;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 距离还款日的天数
     */
    public int getRestDay() {
        try {
            return DateDiffUtils.daysBetween(today(), repaymentDay);
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static class BillRecordInfo implements Serializable {
        public String amountMoney;
        public String desc;
        public String transDate;
    }
}
