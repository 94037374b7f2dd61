package cn.prilafen.android.billmanager.model.bean.stage;

import java.io.Serializable;
import java.util.List;

public class StageMonthBill implements Serializable {
    public String month;
    public String billYear;
    public String billMonth;
    public String balance;
    public int status;
    public String paymentDueDate;
    public String totalPaid;
    public String hint;
    public List<OrderItem> list;
    
    public String getHint() {
        return hint;
    }

    public static class OrderItem implements Serializable {
        public String orderId;
        public String loanId;
        public List<String> skuName;
        public String installmentAmount;
        public int installmentNumber;
        public int tenor;
    }
}
