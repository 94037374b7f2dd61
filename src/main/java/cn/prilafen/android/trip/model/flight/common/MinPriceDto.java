package cn.prilafen.android.trip.model.flight.common;

/**
 * 航班某舱位（0 经济舱、1 公务舱、2 头等舱）的最低价
 */
public class MinPriceDto {

    private int cabinType;
    private float minPrice;
    private float vipDiscountPrice;

    public int getCabinType() {
        return cabinType;
    }

    public void setCabinType(int cabinType) {
        this.cabinType = cabinType;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public float getVipDiscountPrice() {
        return vipDiscountPrice;
    }

    public void setVipDiscountPrice(float vipDiscountPrice) {
        this.vipDiscountPrice = vipDiscountPrice;
    }
}
