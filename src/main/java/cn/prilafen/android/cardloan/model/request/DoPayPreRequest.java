package cn.prilafen.android.cardloan.model.request;

/**
 * 预还款
 */
public class DoPayPreRequest {

    public Integer bizType;
    public String loanId;
    public String repayAmount;
    public int repaymentCode;
    public int withholding;
}
