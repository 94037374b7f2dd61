package cn.prilafen.android.cardloan.model.request;

/**
 * 还款结果
 */
public class GetRePayResultRequest {

    public String repaymentId;
}
