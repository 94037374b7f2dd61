package cn.prilafen.cloan.model.request;

/**
 * 还款结果查询
 */
public class RepayCallBackInput extends CloanBaseRequest {

    public String repaymentId;
}
