package cn.prilafen.cloan.model.request;

/**
 * 借款分期详情
 */
public class StageDetailInput extends CloanBaseRequest {

    public String loanId;
}
