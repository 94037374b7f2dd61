package cn.prilafen.trip.car.bean;

/**
 * 从其他页面带着选址进入打车首页的参数：tab（1 接送站，2 打车），接送类型（1 接站，2 送站），车站
 */
public class CarHomeIntentInfo {
    public String type_tab;
    public String type_pick_send;
    public String station_code;
    /**
     * 只在首次建立首页控制器时使用
     */
    public boolean isFirsrtInit = true;
}
