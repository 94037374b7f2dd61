package cn.prilafen.android.billmanager.model.bean.pettyloan;

import java.io.Serializable;
import java.util.List;

public class PettyLoanDetailInfo implements Serializable {
    public HeaderInfo bldBillInfoVo;
    public List<itemInfo> bldBillDetailList;

    public static class HeaderInfo implements Serializable {
        public String loanId;
        public int loanStatus;
        public String creditCardName;
        public String cardNumber;
        public String currentRepayment;
        public int tenor;
        public String transactionEndTime;
        public String paidAmount;
        public String balance;
        public String cardImgUrl;
        public String cardBg;
    }

    public static class itemInfo implements Serializable {
        public String periodLoanMsg;
        public boolean isCurrentPeriod;
        public String currentMsg;
        public String repaymentDay;
        public String totalAmount;
        public int repaymentStatus;
        public boolean isExpand;
    }
}
