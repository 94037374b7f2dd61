package cn.prilafen.android.user.model;

import java.io.Serializable;

public class EvaluateOrder implements Serializable {
    public String thumbNailUrl;
    public String hotelName;
    public String roomTypeName;
    public String arrivalDate;
    public String departureDate;
    public String orderNo;
    public String hotelId;
}
