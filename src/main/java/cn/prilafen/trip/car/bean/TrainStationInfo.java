package cn.prilafen.trip.car.bean;

/**
 * 火车站（离线车站数据与车站页选中的车站）
 */
public class TrainStationInfo {
    public String station_code;
    public String station_name;
    public String city_code;
    public String city_name;
    public String lat;
    public String lng;
}
