package cn.prilafen.android.trip.model.train.response;

/**
 * 火车票订单中每位乘客车票的状态
 */
public enum PassengerTicketStatus {
    BUY_SUCCESS(1, "购票成功"),
    RETURIN_ING(2, "退票中"),
    RETURN_SUCCESS(3, "已退票"),
    CHANGE_ING(4, "改签中"),
    CHANGE_SUCCESS(5, "已改签");

    private final int status;
    private final String desc;

    PassengerTicketStatus(int status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public String desc() {
        return desc;
    }

    /**
     * @return 没有对应状态时为 null
     */
    public static PassengerTicketStatus getByStatus(int status) {
        for (PassengerTicketStatus element : values()) {
            if (element.status == status) {
                return element;
            }
        }
        return null;
    }
}
