package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;
import java.util.List;

public class ScpBillDetailResponseBean implements Serializable {
    public HeaderInfo baseBillInfo;
    public List<ScpBillInfo> billInfoList;

    public static class HeaderInfo implements Serializable {
        public String title;
        public int paymentStatus;
        public boolean canInstallmentBill;
        public String balance;
        public String totalAmount;
        public String minRepayAmount;
        public String statementCycle;
        public String repaymentDate;
        public String billDate;
    }
}
