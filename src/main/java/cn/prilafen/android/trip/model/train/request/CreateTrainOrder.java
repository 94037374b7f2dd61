package cn.prilafen.android.trip.model.train.request;

import cn.prilafen.android.trip.model.train.common.Passenger;
import cn.prilafen.android.trip.model.train.common.TrainDetail;
import java.util.List;

/**
 * 火车票下单
 */
public class CreateTrainOrder {

    private String memberId;
    private String memberPhone;
    private String contactName;
    private String contactPhone;
    private String departCity;
    private String arriveCity;
    private String travelDate;
    private float totalPrice;
    private List<TrainDetail> tripList;
    private List<Passenger> passengerList;
    private int useMemberBenefit;
    private String accountId;
    private TrainCouponInfo couponInfo;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getDepartCity() {
        return departCity;
    }

    public void setDepartCity(String departCity) {
        this.departCity = departCity;
    }

    public String getArriveCity() {
        return arriveCity;
    }

    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<TrainDetail> getTripList() {
        return tripList;
    }

    public void setTripList(List<TrainDetail> tripList) {
        this.tripList = tripList;
    }

    public List<Passenger> getPassengerList() {
        return passengerList;
    }

    public void setPassengerList(List<Passenger> passengerList) {
        this.passengerList = passengerList;
    }

    public int getUseMemberBenefit() {
        return useMemberBenefit;
    }

    public void setUseMemberBenefit(int useMemberBenefit) {
        this.useMemberBenefit = useMemberBenefit;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public TrainCouponInfo getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(TrainCouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }
}
