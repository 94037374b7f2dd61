package cn.prilafen.android.trip.model.flight.common;

import java.util.List;

/**
 * 航班
 */
public class Flight implements Cloneable {

    private String flightNo;
    private String airCompany;
    private String airCompanyName;
    private String planeTypeName;
    private String planeSize;
    private String departAirport;
    private String departAirportName;
    private String departTerminal;
    private String departDate;
    private String departTime;
    private String arriveAirport;
    private String arriveAirportName;
    private String arriveTerminal;
    private String arriveDate;
    private String arriveTime;
    private String duration;
    private int meal;
    private int stops;
    private List<Stop> stopList;
    private List<MinPriceDto> minPriceList;
    private List<CabinDto> cabinList;
    private StaticData staticData;
    private String flightMapStr;
    private boolean lowestPrice;

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getAirCompany() {
        return airCompany;
    }

    public void setAirCompany(String airCompany) {
        this.airCompany = airCompany;
    }

    public String getAirCompanyName() {
        return airCompanyName;
    }

    public void setAirCompanyName(String airCompanyName) {
        this.airCompanyName = airCompanyName;
    }

    public String getPlaneTypeName() {
        return planeTypeName;
    }

    public void setPlaneTypeName(String planeTypeName) {
        this.planeTypeName = planeTypeName;
    }

    public String getPlaneSize() {
        return planeSize;
    }

    public void setPlaneSize(String planeSize) {
        this.planeSize = planeSize;
    }

    public String getDepartAirport() {
        return departAirport;
    }

    public void setDepartAirport(String departAirport) {
        this.departAirport = departAirport;
    }

    public String getDepartAirportName() {
        return departAirportName;
    }

    public void setDepartAirportName(String departAirportName) {
        this.departAirportName = departAirportName;
    }

    public String getDepartTerminal() {
        return departTerminal;
    }

    public void setDepartTerminal(String departTerminal) {
        this.departTerminal = departTerminal;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getArriveAirport() {
        return arriveAirport;
    }

    public void setArriveAirport(String arriveAirport) {
        this.arriveAirport = arriveAirport;
    }

    public String getArriveAirportName() {
        return arriveAirportName;
    }

    public void setArriveAirportName(String arriveAirportName) {
        this.arriveAirportName = arriveAirportName;
    }

    public String getArriveTerminal() {
        return arriveTerminal;
    }

    public void setArriveTerminal(String arriveTerminal) {
        this.arriveTerminal = arriveTerminal;
    }

    public String getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(String arriveDate) {
        this.arriveDate = arriveDate;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getMeal() {
        return meal;
    }

    public void setMeal(int meal) {
        this.meal = meal;
    }

    public int getStops() {
        return stops;
    }

    public void setStops(int stops) {
        this.stops = stops;
    }

    public List<Stop> getStopList() {
        return stopList;
    }

    public void setStopList(List<Stop> stopList) {
        this.stopList = stopList;
    }

    public List<MinPriceDto> getMinPriceList() {
        return minPriceList;
    }

    public void setMinPriceList(List<MinPriceDto> minPriceList) {
        this.minPriceList = minPriceList;
    }

    public List<CabinDto> getCabinList() {
        return cabinList;
    }

    public void setCabinList(List<CabinDto> cabinList) {
        this.cabinList = cabinList;
    }

    public StaticData getStaticData() {
        return staticData;
    }

    public void setStaticData(StaticData staticData) {
        this.staticData = staticData;
    }

    public String getFlightMapStr() {
        return flightMapStr;
    }

    public void setFlightMapStr(String flightMapStr) {
        this.flightMapStr = flightMapStr;
    }

    public boolean isLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(boolean lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    @Override
    public Flight clone() {
        try {
            return (Flight) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * 按舱位最低价比较
     *
     * @param cabinType 舱位，0 取所有舱位中的最低价
     * @param vipPrice  true 时比较减去会员优惠后的价格
     */
    public int compareByPrice(Flight other, int cabinType, boolean vipPrice) {
        return Float.compare(price(this, cabinType, vipPrice), price(other, cabinType, vipPrice));
    }

    private static float price(Flight flight, int cabinType, boolean vipPrice) {
        MinPriceDto dto = cn.prilafen.android.trip.util.Utils.getFlightMinPriceDto(flight.getMinPriceList(), cabinType);
        if (dto == null) {
            return Float.MAX_VALUE;
        }
        return vipPrice ? dto.getMinPrice() - dto.getVipDiscountPrice() : dto.getMinPrice();
    }

    /**
     * 按时间（HH:mm）比较
     *
     * @param depart true 比较起飞时间，false 比较到达时间
     */
    public int compareByTime(Flight other, boolean depart) {
        String mine = depart ? departDate + " " + departTime : arriveDate + " " + arriveTime;
        String theirs = depart ? other.departDate + " " + other.departTime : other.arriveDate + " " + other.arriveTime;
        return mine.compareTo(theirs);
    }
}
