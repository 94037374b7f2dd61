package cn.prilafen.cloan.model.beans;

/**
 * 还款预览：一期待还账单，提前结清时带费用明细
 */
public class RepayPreviewInfo {

    public String statementMonth;
    public String total;
    public String totalPaid;
    public String loanAmount;
    public String interest;
    public String consultFee;
    public String serviceFee;
    public String prepaymentFee;
    public boolean isChecked;
}
