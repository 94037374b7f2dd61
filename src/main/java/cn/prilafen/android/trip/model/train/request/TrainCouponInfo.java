package cn.prilafen.android.trip.model.train.request;

import cn.prilafen.android.trip.model.flight.common.Coupons;
import java.util.List;

/**
 * 火车票下单使用的优惠券
 */
public class TrainCouponInfo {

    private int discountAmount;
    private List<Coupons> ticketInfos;

    public int getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    public List<Coupons> getTicketInfos() {
        return ticketInfos;
    }

    public void setTicketInfos(List<Coupons> ticketInfos) {
        this.ticketInfos = ticketInfos;
    }
}
