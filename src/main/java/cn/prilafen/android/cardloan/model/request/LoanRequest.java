package cn.prilafen.android.cardloan.model.request;

/**
 * The input of the loan's own pages (detail, staging bills): the loan and its business type.
 */
public class LoanRequest {

    public String loanId;
    public int bizType;

    public LoanRequest(String loanId, int bizType) {
        this.loanId = loanId;
        this.bizType = bizType;
    }
}
