package cn.prilafen.android.trip.model.flight.request;

/**
 * 机票订单详情参数；action 为 "pay" 时打开即去支付
 */
public class FlightOrderDetail {

    private String orderId;
    private String action;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
