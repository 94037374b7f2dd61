package cn.prilafen.android.trip.model.flight.response;

import android.os.Parcel;
import android.os.Parcelable;
import cn.prilafen.android.trip.model.flight.common.Contact;
import java.util.List;

/**
 * 机票订单详情；status：0、1 已取消/已关闭，2 待支付，3 支付中，4 出票中，5 出票成功，9 有退票
 */
public class FlightOrderDetailResponse {

    private String orderId;
    private int status;
    private float totalPrice;
    private float discountPrice;
    private float unpayPrice;
    private int unpayPriceType;
    private float refundPrice;
    private boolean cancelStatus;
    private int releaseSecond;
    private String appTips;
    private String flightChangeInfo;
    private Contact contact;
    private DiscountPriceInfo discountPriceInfo;
    private List<FlightListBean> flightList;
    private List<TourisListBean> tourisList;
    private List<TradeOrder> tradeOrders;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(float discountPrice) {
        this.discountPrice = discountPrice;
    }

    public float getUnpayPrice() {
        return unpayPrice;
    }

    public void setUnpayPrice(float unpayPrice) {
        this.unpayPrice = unpayPrice;
    }

    public int getUnpayPriceType() {
        return unpayPriceType;
    }

    public void setUnpayPriceType(int unpayPriceType) {
        this.unpayPriceType = unpayPriceType;
    }

    public float getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(float refundPrice) {
        this.refundPrice = refundPrice;
    }

    public boolean isCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(boolean cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public int getReleaseSecond() {
        return releaseSecond;
    }

    public void setReleaseSecond(int releaseSecond) {
        this.releaseSecond = releaseSecond;
    }

    public String getAppTips() {
        return appTips;
    }

    public void setAppTips(String appTips) {
        this.appTips = appTips;
    }

    public String getFlightChangeInfo() {
        return flightChangeInfo;
    }

    public void setFlightChangeInfo(String flightChangeInfo) {
        this.flightChangeInfo = flightChangeInfo;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public DiscountPriceInfo getDiscountPriceInfo() {
        return discountPriceInfo;
    }

    public void setDiscountPriceInfo(DiscountPriceInfo discountPriceInfo) {
        this.discountPriceInfo = discountPriceInfo;
    }

    public List<FlightListBean> getFlightList() {
        return flightList;
    }

    public void setFlightList(List<FlightListBean> flightList) {
        this.flightList = flightList;
    }

    public List<TourisListBean> getTourisList() {
        return tourisList;
    }

    public void setTourisList(List<TourisListBean> tourisList) {
        this.tourisList = tourisList;
    }

    public List<TradeOrder> getTradeOrders() {
        return tradeOrders;
    }

    public void setTradeOrders(List<TradeOrder> tradeOrders) {
        this.tradeOrders = tradeOrders;
    }

    /**
     * 优惠明细
     */
    public static class DiscountPriceInfo {
        private float couponDiscountPrice;
        private float vipBenefitPrice;

        public float getCouponDiscountPrice() {
            return couponDiscountPrice;
        }

        public float getVipBenefitPrice() {
            return vipBenefitPrice;
        }
    }

    public static class FlightListBean {
        private String flightNo;
        private String airCompanyName;
        private int cabinType;
        private boolean meal;
        private String duration;
        private String planeTypeName;
        private String departCityName;
        private String arriveCityName;
        private String departDate;
        private String arriveDate;
        private String departTime;
        private String arriveTime;
        private String departAirportName;
        private String arriveAirportName;
        private String departureAirportTerminal;
        private String arrivalAirportTerminal;
        private String adultRMCInfo;
        private String childRMCInfo;
        private String luggageInfo;
        private String supplierName;
        private float adultPrice;
        private float childPrice;
        private float airportFee;
        private float fuelFee;

        public String getFlightNo() {
            return flightNo;
        }

        public String getAirCompanyName() {
            return airCompanyName;
        }

        public int getCabinType() {
            return cabinType;
        }

        public boolean isMeal() {
            return meal;
        }

        public String getDuration() {
            return duration;
        }

        public String getPlaneTypeName() {
            return planeTypeName;
        }

        public String getDepartCityName() {
            return departCityName;
        }

        public String getArriveCityName() {
            return arriveCityName;
        }

        public String getDepartDate() {
            return departDate;
        }

        public String getArriveDate() {
            return arriveDate;
        }

        public String getDepartTime() {
            return departTime;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public String getDepartAirportName() {
            return departAirportName;
        }

        public String getArriveAirportName() {
            return arriveAirportName;
        }

        public String getDepartureAirportTerminal() {
            return departureAirportTerminal;
        }

        public String getArrivalAirportTerminal() {
            return arrivalAirportTerminal;
        }

        public String getAdultRMCInfo() {
            return adultRMCInfo;
        }

        public String getChildRMCInfo() {
            return childRMCInfo;
        }

        public String getLuggageInfo() {
            return luggageInfo;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public float getAdultPrice() {
            return adultPrice;
        }

        public float getChildPrice() {
            return childPrice;
        }

        public float getAirportFee() {
            return airportFee;
        }

        public float getFuelFee() {
            return fuelFee;
        }
    }

    /**
     * 乘机人；type 0 成人、1 儿童
     */
    public static class TourisListBean {
        private String name;
        private int type;
        private int passportType;
        private String passportNumber;
        private String ticketNo;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getPassportType() {
            return passportType;
        }

        public String getPassportNumber() {
            return passportNumber;
        }

        public String getTicketNo() {
            return ticketNo;
        }
    }

    /**
     * 订单的其他费用（价格明细页逐项显示）
     */
    public static class TradeOrder implements Parcelable {
        private String name;
        private float amount;

        protected TradeOrder(Parcel in) {
            name = in.readString();
            amount = in.readFloat();
        }

        public String getName() {
            return name;
        }

        public float getAmount() {
            return amount;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeFloat(amount);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TradeOrder> CREATOR = new Creator<TradeOrder>() {
            @Override
            public TradeOrder createFromParcel(Parcel in) {
                return new TradeOrder(in);
            }

            @Override
            public TradeOrder[] newArray(int size) {
                return new TradeOrder[size];
            }
        };
    }
}
