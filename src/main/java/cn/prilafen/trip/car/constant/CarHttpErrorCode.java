package cn.prilafen.trip.car.constant;

/**
 * 打车接口中页面要单独处理的错误码
 */
public enum CarHttpErrorCode {
    /**
     * 订单不存在
     */
    NOORDER(82180001),
    /**
     * 需要先做京东实名认证
     */
    JDVERIRY(82180021),
    /**
     * 礼品卡余额不足
     */
    GIFTCARDBALANCEOUT(82180037);

    public final int errorCode;

    CarHttpErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
