package cn.prilafen.cloan.model.response;

/**
 * 确认还款：还款单号和收银台预支付单号
 */
public class ComfirmPayOutput {

    public String repaymentId;
    public String prePayOrderId;
}
