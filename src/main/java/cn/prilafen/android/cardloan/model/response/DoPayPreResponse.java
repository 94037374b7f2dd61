package cn.prilafen.android.cardloan.model.response;

/**
 * 预还款：channelType 1 走收银台，2 代扣（需支付密码）
 */
public class DoPayPreResponse {

    public int channelType;
    public String repaymentId;
    public String prePayOrderId;
    public String bizId;
    public int bankCardId;
    public String repayAmount;
}
