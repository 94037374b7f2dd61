package cn.prilafen.android.trip.model.flight.response;

/**
 * 机票订单预支付结果
 */
public class FlightOrderPrePayResp {

    public String prePayOrderId;
    public String tradeOrderId;
}
