package cn.prilafen.android.cardloan.model.response;

/**
 * 还款确认页信息：金额与默认还款卡
 */
public class GetPayPreResponse {

    public Integer bizType;
    public String loanId;
    public String repayAmount;
    public int repaymentCode;
    public int withholding;
    public int bankCardId;
    public String bankLogo;
    /** 还款方式（卡名） */
    public String repayType;
}
