package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 热门产品
 */
public class LoanPageInfoResponse implements Serializable {
    public java.util.List<Loan> loans;

    public static class Loan implements Serializable {
        public String name;
        public String interestRate;
        public String loanMoneyLimit;
        public String logoPicUrl;
    }
}
