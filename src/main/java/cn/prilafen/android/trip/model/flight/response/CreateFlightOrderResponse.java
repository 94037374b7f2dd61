package cn.prilafen.android.trip.model.flight.response;

/**
 * 机票下单结果
 */
public class CreateFlightOrderResponse {

    private String orderId;
    private String tradeOrderId;
    private String prePayOrderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTradeOrderId() {
        return tradeOrderId;
    }

    public void setTradeOrderId(String tradeOrderId) {
        this.tradeOrderId = tradeOrderId;
    }

    public String getPrePayOrderId() {
        return prePayOrderId;
    }

    public void setPrePayOrderId(String prePayOrderId) {
        this.prePayOrderId = prePayOrderId;
    }
}
