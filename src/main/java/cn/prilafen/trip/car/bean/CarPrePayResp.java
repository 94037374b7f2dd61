package cn.prilafen.trip.car.bean;

/**
 * 订单预支付结果：收银台的预支付单号与业务单号
 */
public class CarPrePayResp {
    public String prePayOrderId;
    public String transactionId;
}
