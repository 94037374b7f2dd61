package cn.prilafen.trip.car.bean;

/**
 * 上车点附近车辆最快到达的分钟数
 */
public class CarQueryDurationResp {
    public String minDuration;
}
