package cn.prilafen.android.trip.model.flight.request;

/**
 * 预订页参数：所选舱位与航班（详情页以 JSON 的 Base64 传给预订页）
 */
public class CheckFlight {

    private String supplierId;
    private String resourceId;
    private float settlePrice;
    private float childSettlePrice;
    private float ticketPrice;
    private String ruleIds;
    private String departCityName;
    private String arriveCityName;
    private String departDate;
    private int touristType;
    private String planeTypeName;
    private String dataMapStr;
    private String flightMapStr;
    private String cabinMapStr;

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public float getSettlePrice() {
        return settlePrice;
    }

    public void setSettlePrice(float settlePrice) {
        this.settlePrice = settlePrice;
    }

    public float getChildSettlePrice() {
        return childSettlePrice;
    }

    public void setChildSettlePrice(float childSettlePrice) {
        this.childSettlePrice = childSettlePrice;
    }

    public float getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(float ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getRuleIds() {
        return ruleIds;
    }

    public void setRuleIds(String ruleIds) {
        this.ruleIds = ruleIds;
    }

    public String getDepartCityName() {
        return departCityName;
    }

    public void setDepartCityName(String departCityName) {
        this.departCityName = departCityName;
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

    public int getTouristType() {
        return touristType;
    }

    public void setTouristType(int touristType) {
        this.touristType = touristType;
    }

    public String getPlaneTypeName() {
        return planeTypeName;
    }

    public void setPlaneTypeName(String planeTypeName) {
        this.planeTypeName = planeTypeName;
    }

    public String getDataMapStr() {
        return dataMapStr;
    }

    public void setDataMapStr(String dataMapStr) {
        this.dataMapStr = dataMapStr;
    }

    public String getFlightMapStr() {
        return flightMapStr;
    }

    public void setFlightMapStr(String flightMapStr) {
        this.flightMapStr = flightMapStr;
    }

    public String getCabinMapStr() {
        return cabinMapStr;
    }

    public void setCabinMapStr(String cabinMapStr) {
        this.cabinMapStr = cabinMapStr;
    }
}
