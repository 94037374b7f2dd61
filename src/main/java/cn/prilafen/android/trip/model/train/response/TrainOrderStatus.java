/*
 * Maps order status codes 1 to 14 to fixed descriptions. Three static lookups scan values() in
 * declaration order and return null when no constant matches.
 */
package cn.prilafen.android.trip.model.train.response;

public enum TrainOrderStatus {
        HANDLING(1, "处理中"),
        SEAT_HOLDING(2, "订单正在占位中，请稍等 "),
        SEAT_HOLD_FAILURE(3, "占位失败"),
        WAITING_PAY(4, "待支付"),
        CANCELED(5, "已取消"),
        TICKET_PRINTING(6, "正在为您出票，请稍等"),
        PAY_SUCCESS(7, "购票成功"),
        TICKET_PRINT_FAILURE(8, "出票失败"),
        ALTERED(9, "已改签"),
        PART_ALTERED(10, "部分改签"),
        PART_RETREAT(11, "部分退改"),
        RETURNED(12, "已退票"),
        PART_RETURNED(13, "部分退票"),
        CANCELING(14, "取消中");

        private Integer status;
        private String desc;

        TrainOrderStatus(Integer status, String desc) {
            this.status = status;
            this.desc = desc;
        }

        public Integer status() {
            return status;
        }

        public String desc() {
            return desc;
        }

        /**
         * Compares through intValue(), so a plain int argument works; a code outside 1 to 14, such
         * as 0, returns null.
         */
        public static TrainOrderStatus getByStatus(int status) {
            for (TrainOrderStatus element : values()) {
                if (element.status.intValue()==status) {
                    return element;
                }
            }

            return null;
        }

        /**
         * Returns the matching constant's own status, which equals the argument; a null argument
         * matches nothing, since equals(null) is false, so it returns null.
         */
        public static Integer getStatus(Integer status){
            for (TrainOrderStatus element : values()) {
                if (element.status().equals(status)) {
                    return element.status();
                }
            }

            return null;
        }

     /**
      * getDesc(7) returns PAY_SUCCESS's description; null or unknown codes return null.
      */
     public static String getDesc(Integer status){
            for (TrainOrderStatus element : values()) {
                if (element.status().equals(status)) {
                    return element.desc();
                }
            }

            return null;
        }
    }
