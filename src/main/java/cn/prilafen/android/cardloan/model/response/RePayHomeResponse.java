package cn.prilafen.android.cardloan.model.response;

import java.util.List;

/**
 * 还款概要
 */
public class RePayHomeResponse {

    public String loanId;
    public Integer bizType;
    public Integer withholding;
    /** 可提前结清 */
    public boolean settleInAdvance;
    public String billInfo;
    public HeadInfo headInfo;
    public LoanInfo loanInfo;
    public List<LoanProgress> loanProgress;

    public static class HeadInfo {
        /** 本期应还 */
        public String currentPayment;
        public RepaymentTag repaymentTag;
        /** 1 还款受理中, 2 不可还款, 3 逾期 */
        public int orderStatus;
    }

    /** 还款日提示，highLight 为 normal 末尾要高亮的部分 */
    public static class RepaymentTag {
        public String normal;
        public String highLight;
    }

    public static class LoanInfo {
        public String loanAmount;
        public String loanPeriod;
    }

    public static class LoanProgress {
        public String tag;
        public String tagTime;
    }
}
