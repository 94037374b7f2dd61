package cn.prilafen.android.trip.model.flight.request;

/**
 * 航班详情（舱位报价）查询条件
 */
public class FlightDetail {

    private String flightNo;
    private String departCity;
    private String departCityName;
    private String arriveCity;
    private String arriveCityName;
    private String departDate;
    private int cabinType;
    private String cabinTypeList;
    private int touristType;

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getDepartCity() {
        return departCity;
    }

    public void setDepartCity(String departCity) {
        this.departCity = departCity;
    }

    public String getDepartCityName() {
        return departCityName;
    }

    public void setDepartCityName(String departCityName) {
        this.departCityName = departCityName;
    }

    public String getArriveCity() {
        return arriveCity;
    }

    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }

    public String getArriveCityName() {
        return arriveCityName;
    }

    public void setArriveCityName(String arriveCityName) {
        this.arriveCityName = arriveCityName;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public int getCabinType() {
        return cabinType;
    }

    public void setCabinType(int cabinType) {
        this.cabinType = cabinType;
    }

    public String getCabinTypeList() {
        return cabinTypeList;
    }

    public void setCabinTypeList(String cabinTypeList) {
        this.cabinTypeList = cabinTypeList;
    }

    public int getTouristType() {
        return touristType;
    }

    public void setTouristType(int touristType) {
        this.touristType = touristType;
    }
}
