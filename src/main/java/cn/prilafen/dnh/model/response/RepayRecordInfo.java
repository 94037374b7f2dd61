package cn.prilafen.dnh.model.response;

/**
 * 一笔还款记录
 */
public class RepayRecordInfo {
    public String loanId;
    public String bankLogo;
    public String bankName;
    public String lastRepayDate;
    public String repayAmount;
    public int status;
    public String statusText;
    public String colorStart;
    public String colorEnd;
}
