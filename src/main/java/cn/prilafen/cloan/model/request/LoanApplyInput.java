package cn.prilafen.cloan.model.request;

/**
 * 借款申请
 */
public class LoanApplyInput extends CloanBaseRequest {

    public String amount;
    public int periods;
    public String purposeCode;
    public String couponId;
    public String cardId;
}
