package cn.prilafen.android.cardloan.model.request;

/**
 * 代扣还款，支付密码验证通过后提交
 */
public class DoPayRequest {

    public int bankCardId;
    public int bizType;
    public String loanId;
    public String repayAmount;
    public int repaymentCode;
    public String repaymentId;
    public int withholding;
}
