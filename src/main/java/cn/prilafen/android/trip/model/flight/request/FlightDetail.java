package cn.prilafen.android.trip.model.flight.request;

/**
 * 航班详情（舱位报价）查询条件：航班查询条件加上航班号与舱位列表
 */
public class FlightDetail extends SearchFlight {

    private String flightNo;
    private String cabinTypeList;

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getCabinTypeList() {
        return cabinTypeList;
    }

    public void setCabinTypeList(String cabinTypeList) {
        this.cabinTypeList = cabinTypeList;
    }
}
