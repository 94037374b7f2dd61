package cn.prilafen.android.billmanager.model.bean.response;

import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.models.ExpandableGroup;

import java.io.Serializable;
import java.util.List;

/**
 * One month of a card's repayment records (a group of the detail page's records tab) with its orders.
 */
public class RepaymentOrderMonthInfo extends ExpandableGroup<RepaymentOrderMonthInfo, RepaymentOrderMonthInfo.OrderInfo> implements Serializable {
    /**
     * 月份，形如 2019-05
     */
    public String month;
    public String totalRepaymentAmount;
    public List<OrderInfo> list;

    public RepaymentOrderMonthInfo() {
        super(null, null);
    }

    @Override
    public List<OrderInfo> getItems() {
        return list;
    }

    public String getYear() {
        return month == null || month.length() < 4 ? "" : month.substring(0, 4);
    }

    public String getMonth() {
        int i = month == null ? -1 : month.indexOf('-');
        return i < 0 ? "" : month.substring(i + 1);
    }

    public static class OrderInfo implements Serializable {
        public long orderId;
        public int tag;
        public int status;
        public int payMethod;
        public String repaymentAmount;
        public String submitTime;
        public String successPaidTime;
        public String paySuccessTime;

        /**
         * 时间只显示到分钟，如 2019-05-01 12:30:45 显示为 05-01 12:30
         */
        public String getTime(String time) {
            if (time == null) {
                return "";
            }
            return time.length() >= 16 ? time.substring(5, 16) : time;
        }
    }
}
