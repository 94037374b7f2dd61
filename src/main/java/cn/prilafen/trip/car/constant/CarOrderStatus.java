package cn.prilafen.trip.car.constant;

/**
 * 打车订单状态：mCode 为后台订单状态码，mDesc 为状态说明。
 * 0 为未下单（首页），1 到 5 为进行中，6 为已完成，7 及以上为取消或超时。
 */
public enum CarOrderStatus {
    INITIALIZE(0, "未下单"),
    CALLING_CAR(1, "正在派单"),
    ANSWERED(2, "司机已接单"),
    DRIVER_ARRIVED(3, "司机已到达"),
    DRIVING(4, "行程中"),
    WAIT_PAY(5, "待支付"),
    ORDER_FINISH(6, "已完成"),
    CANCEL_BEFORE_ANSWERED(7, "接单前已取消"),
    CANCEL_AFTER_ANSWERED_DRIVER(8, "接单后司机取消"),
    CANCEL_AFTER_ANSWERED_PASSENGER(9, "接单后乘客取消"),
    CANCEL_AFTER_ARRIVED_DRIVER(10, "司机到达后司机取消"),
    CANCEL_AFTER_ARRIVED_PASSENGER(11, "司机到达后乘客取消"),
    CALLING_TIME_OUT(12, "派单超时");

    public final int mCode;
    public final String mDesc;

    CarOrderStatus(int code, String desc) {
        this.mCode = code;
        this.mDesc = desc;
    }

    /**
     * 未知的状态码按未下单处理
     */
    public static CarOrderStatus getByState(int state) {
        for (CarOrderStatus status : values()) {
            if (status.mCode == state) {
                return status;
            }
        }
        return INITIALIZE;
    }
}
