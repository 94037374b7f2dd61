package cn.prilafen.android.trip.model.flight.request;

import cn.prilafen.android.trip.model.flight.common.Contact;
import cn.prilafen.android.trip.model.flight.common.CouponInfo;
import cn.prilafen.android.trip.model.flight.common.Flight;
import cn.prilafen.android.trip.model.flight.common.PassInfoDto;
import java.util.List;

/**
 * 机票下单
 */
public class CreateFlightOrder {

    private int holdType;
    private Contact contact;
    private float totalPrice;
    private List<Flight> flightList;
    private List<PassInfoDto> tourisList;
    private CouponInfo couponInfo;
    private float vipDiscountPrice;
    private ReimVoucher reimVoucher;

    public int getHoldType() {
        return holdType;
    }

    public void setHoldType(int holdType) {
        this.holdType = holdType;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<Flight> getFlightList() {
        return flightList;
    }

    public void setFlightList(List<Flight> flightList) {
        this.flightList = flightList;
    }

    public List<PassInfoDto> getTourisList() {
        return tourisList;
    }

    public void setTourisList(List<PassInfoDto> tourisList) {
        this.tourisList = tourisList;
    }

    public CouponInfo getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    public float getVipDiscountPrice() {
        return vipDiscountPrice;
    }

    public void setVipDiscountPrice(float vipDiscountPrice) {
        this.vipDiscountPrice = vipDiscountPrice;
    }

    public ReimVoucher getReimVoucher() {
        return reimVoucher;
    }

    public void setReimVoucher(ReimVoucher reimVoucher) {
        this.reimVoucher = reimVoucher;
    }
}
