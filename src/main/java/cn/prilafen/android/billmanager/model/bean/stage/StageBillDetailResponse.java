package cn.prilafen.android.billmanager.model.bean.stage;

import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.models.ExpandableGroup;
import java.io.Serializable;
import java.util.List;

public class StageBillDetailResponse implements Serializable {

    public static class OrderItem implements Serializable {
        public String bookingTime;
        public int installmentNumber;
        public String installmentTotal;
        public String skuName;
    }

    public static class StageBillInfo extends ExpandableGroup<StageBillInfo, OrderItem> implements Serializable {
        public String billDay;
        public boolean isCurrentPeriod;
        public String currentRepayment;
        public String principal;
        public String installmentHandlingFee;
        public String interest;
        public String paidAmount;
        public String lateFee;
        public String balance;
        public String statementCycle;
        public String repaymentDay;
        public int repaymentFlag;
        public String statusMsg;
        public List<OrderItem> list;
        
        public StageBillInfo() {
            super(null, null);
        }
        
        @Override
        public List<OrderItem> getItems() {
            return list;
        }
        
        public String getStatusMsg() {
            return statusMsg;
        }
    }
}
