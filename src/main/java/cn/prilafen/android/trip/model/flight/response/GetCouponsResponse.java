package cn.prilafen.android.trip.model.flight.response;

import cn.prilafen.android.trip.model.flight.common.Coupons;
import java.util.List;

/**
 * 优惠券列表
 */
public class GetCouponsResponse {

    private List<Coupons> rpInfos;

    public List<Coupons> getRpInfos() {
        return rpInfos;
    }

    public void setRpInfos(List<Coupons> rpInfos) {
        this.rpInfos = rpInfos;
    }
}
