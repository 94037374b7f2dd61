package cn.prilafen.android.trip.model.flight.request;

/**
 * 查询可用优惠券；categoryCodes 1 机票，selfLimit "1" 会员本人专享
 */
public class QueryCouponsReqParam {

    private float amount;
    private int categoryCodes;
    private String selfLimit;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getCategoryCodes() {
        return categoryCodes;
    }

    public void setCategoryCodes(int categoryCodes) {
        this.categoryCodes = categoryCodes;
    }

    public String getSelfLimit() {
        return selfLimit;
    }

    public void setSelfLimit(String selfLimit) {
        this.selfLimit = selfLimit;
    }
}
