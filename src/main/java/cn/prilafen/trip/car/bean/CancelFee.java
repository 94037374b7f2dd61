package cn.prilafen.trip.car.bean;

/**
 * 取消订单的违约金说明
 */
public class CancelFee {
    /**
     * 取消前提示的文案（含违约金），空时用页面默认提示
     */
    public String message;
}
