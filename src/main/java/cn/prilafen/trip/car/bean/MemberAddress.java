package cn.prilafen.trip.car.bean;

/**
 * 会员的常用地址（家、公司等）
 */
public class MemberAddress {
    public String name;
    public String address;
    public String lat;
    public String lng;
    public String cityName;
    public String cityCode;
}
