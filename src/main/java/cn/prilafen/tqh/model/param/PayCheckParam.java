package cn.prilafen.tqh.model.param;

/**
 * 支付密码校验路由（user 的 payCheck）的参数
 */
public class PayCheckParam {
    public int bizCode;
    public int showStyle;
}
