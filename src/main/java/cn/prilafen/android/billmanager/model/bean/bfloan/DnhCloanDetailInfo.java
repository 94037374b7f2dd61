package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;
import java.util.List;

public class DnhCloanDetailInfo implements Serializable {
    public headerInfo info;
    public List<itemInfo> list;

    public static class headerInfo implements Serializable {
        public String loanId;
        public String creditCardName;
        public String currentRepayment;
        public int tenor;
        public String transactionEndTime;
        public String paidAmount;
        public String balance;
        public String cardIcon;
        public String cardBg;
        public int repaymentFlag;
        public String fullBillMonth;
        public int withholding;
        public boolean isPrePaid;
    }

    public static class itemInfo implements Serializable {
        public int installmentNumber;
        public int tenor;
        public String periodLoanMsg;
        public boolean isCurrentPeriod;
        public String balance;
        public String repaymentDay;
        public String currentRepayment;
        public String statusMsg;
        public int repaymentFlag;
        public boolean isExpand;
    }
}
