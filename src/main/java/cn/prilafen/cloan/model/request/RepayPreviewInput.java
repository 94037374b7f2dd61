package cn.prilafen.cloan.model.request;

/**
 * 还款预览
 */
public class RepayPreviewInput extends CloanBaseRequest {

    public String loanId;
    public String month;
}
