package cn.prilafen.cloan.model.request;

/**
 * 借款试算
 */
public class LoanTrialInput extends CloanBaseRequest {

    public String amount;
    public int periods;
    public String couponId;
}
