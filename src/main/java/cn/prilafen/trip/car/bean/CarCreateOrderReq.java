package cn.prilafen.trip.car.bean;

import java.util.ArrayList;

/**
 * 下单请求：起终点、城市、同时呼叫的车型
 */
public class CarCreateOrderReq {
    public String appTime;
    public int type;
    public String netIp;
    public String cityCode;
    public Address address;
    public ArrayList<CallInfo> callList;

    public static class Address {
        public AddressBean START;
        public AddressBean END;
    }

    public static class AddressBean {
        public String lat;
        public String lng;
        public String cityName;
        public String cityCode;
        public String name;
        public String address;

        public AddressBean(String lat, String lng, String cityName, String cityCode, String name, String address) {
            this.lat = lat;
            this.lng = lng;
            this.cityName = cityName;
            this.cityCode = cityCode;
            this.name = name;
            this.address = address;
        }
    }

    /**
     * 呼叫的车型（服务商）与它的预估价
     */
    public static class CallInfo {
        public String providerId;
        public String estimatePrice;

        public CallInfo(String providerId, String estimatePrice) {
            this.providerId = providerId;
            this.estimatePrice = estimatePrice;
        }
    }
}
