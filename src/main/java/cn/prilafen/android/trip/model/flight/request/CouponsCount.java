package cn.prilafen.android.trip.model.flight.request;

import java.util.List;

/**
 * 优惠券试算
 */
public class CouponsCount {

    public int categoryCodes;
    public int amount;
    public List<String> ticketIds;
}
