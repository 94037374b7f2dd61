package cn.prilafen.android.trip.model.flight.request;

/**
 * 航班二次验价
 */
public class CheckFlightReqParam {

    public float childPrice;
    public float price;
    public String supplierId;
    public int touristType;
    public String resourceId;
    public String ruleIds;
}
