package cn.prilafen.android.cardloan.model.request;

/**
 * 还款确认页信息
 */
public class GetPayPreRequest {

    public int bizType;
    public String loanId;
    public int withholding;
    /** 1 逾期还款, 2 提前结清, 3 正常还款 */
    public int repaymentCode;
}
