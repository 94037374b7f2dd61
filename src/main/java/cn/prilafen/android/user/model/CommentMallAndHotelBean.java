package cn.prilafen.android.user.model;

import java.io.Serializable;

public class CommentMallAndHotelBean implements Serializable {
    public String hotelPicUrl;
    public String hotelName;
    public String roomType;
    public String arrivalDate;
    public String departureDate;
    public String linkUrl;
    public String productPicUrl;
    public String productName;
    public String spec;
    public String orderTime;
}
