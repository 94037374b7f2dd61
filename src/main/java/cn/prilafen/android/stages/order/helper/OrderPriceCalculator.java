package cn.prilafen.android.stages.order.helper;

import android.text.TextUtils;

import cn.prilafen.android.stages.model.OrderBean;
import cn.prilafen.android.stages.model.OrderVipBean;

import java.math.BigDecimal;

/**
 * 确认订单页的金额：商品总额（分期价 / 特权价 / 会员价 / 售价 × 数量）、运费、券、促销、福利与余额抵扣，
 * 以及返现。券、运费、抵扣与返现来自试用券接口（COUPON_TRY_USE），福利优惠来自 FAIR_DISCOUNT。
 */
public class OrderPriceCalculator {

    private final OrderDataStore store;
    private OrderVipBean vipInfo;
    private float couponDiscount;
    private float promotionDiscount;
    private float fairDiscount;
    private float freightAmount;
    private String freightDesc;
    private float deductAmount;
    private float cashbackAmount;
    private boolean clickByPdPrivilege;
    private boolean privilegeCount;

    public OrderPriceCalculator(OrderDataStore store) {
        this.store = store;
    }

    private static float parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setVipInfo(OrderVipBean vipInfo) {
        this.vipInfo = vipInfo;
    }

    private boolean isVip() {
        return vipInfo != null && vipInfo.vipFlag;
    }

    public void setCouponDiscount(float discount) {
        couponDiscount = Math.max(0, discount);
    }

    public void setCouponDiscount(String discount) {
        setCouponDiscount(parse(discount));
    }

    public float getCouponDiscount() {
        return couponDiscount;
    }

    public float getCouponAmount() {
        return couponDiscount;
    }

    public void setPromotionDiscount(float discount) {
        promotionDiscount = discount;
    }

    public void setFairDiscount(float discount) {
        fairDiscount = discount;
    }

    public void setFreightAmount(String amount) {
        freightAmount = parse(amount);
    }

    public void setFreightDesc(String desc) {
        freightDesc = desc;
    }

    public void setDeductAmount(String amount) {
        deductAmount = parse(amount);
    }

    public void setCashbackAmount(String amount) {
        cashbackAmount = parse(amount);
    }

    /**
     * 从详情页"特权购买"按钮进来：付完款把结果交回详情页
     */
    public void setClickByPdPrivilege(boolean click) {
        clickByPdPrivilege = click;
    }

    public void setPrivilegeCount(boolean privilegeCount) {
        this.privilegeCount = privilegeCount;
    }

    public boolean shouldReturnResult() {
        return clickByPdPrivilege || privilegeCount;
    }

    private float unitPrice(OrderBean order) {
        if (order.isPeriodProduct) {
            return order.periodizationPrice;
        }
        if (order.useUnitary && store.isPrivilegeChecked()) {
            return store.getDefaultDiscount();
        }
        return order.getSalesPrice(isVip());
    }

    /**
     * 选中商品的总额
     */
    public BigDecimal getProductTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (OrderBean order : store.getSelectedOrders()) {
            total = total.add(new BigDecimal(Float.toString(unitPrice(order))).multiply(BigDecimal.valueOf(order.num)));
        }
        return total;
    }

    public float getMailCost() {
        return freightAmount;
    }

    public String getCarriageText() {
        return freightDesc;
    }

    private BigDecimal getDiscounted() {
        BigDecimal amount = getProductTotal()
                .add(new BigDecimal(Float.toString(freightAmount)))
                .subtract(new BigDecimal(Float.toString(couponDiscount)))
                .subtract(new BigDecimal(Float.toString(promotionDiscount)));
        if (store.isFair()) {
            amount = amount.subtract(new BigDecimal(Float.toString(fairDiscount)));
        }
        return amount.max(BigDecimal.ZERO);
    }

    /**
     * 可用的抵扣余额（虚拟充值不抵扣）
     */
    public float getDikouBalance() {
        return store.isVirtualOrder() ? 0 : deductAmount;
    }

    public boolean canUseDikou() {
        return getDikouBalance() > 0 && getDiscounted().signum() > 0;
    }

    /**
     * 本单可抵扣的金额：余额与应付取小
     */
    public float getDikouAmount() {
        return Math.min(getDikouBalance(), getDiscounted().floatValue());
    }

    public float getDeductAmount() {
        return getDikouAmount();
    }

    public BigDecimal getPayAmount(boolean useDikou) {
        BigDecimal amount = getDiscounted();
        if (useDikou) {
            amount = amount.subtract(new BigDecimal(Float.toString(getDikouAmount())));
        }
        return amount.max(BigDecimal.ZERO);
    }

    /**
     * 下单金额（不含余额抵扣，抵扣单独传）
     */
    public float getTotalPrice() {
        return getPayAmount(false).floatValue();
    }

    public float getReturnCash() {
        return cashbackAmount;
    }

    /**
     * 会员另有的返现（商品的会员返现合计，非会员为 0）
     */
    public float getPreferredReturnCash() {
        if (!isVip()) {
            return 0;
        }
        float total = 0;
        for (OrderBean order : store.getSelectedOrders()) {
            total += parse(order.cashbackVipAmountTotal);
        }
        return total;
    }

    public float getCashbackTotal() {
        return cashbackAmount;
    }

    public float getRebateTotal() {
        return getPreferredReturnCash();
    }

    /**
     * 开会员能省的钱：各商品（售价 - 会员价）× 数量
     */
    public BigDecimal getVipSaveAmount() {
        BigDecimal save = BigDecimal.ZERO;
        for (OrderBean order : store.getSelectedOrders()) {
            float diff = order.salesPrice - order.getSalesPrice(true);
            if (diff > 0) {
                save = save.add(new BigDecimal(Float.toString(diff)).multiply(BigDecimal.valueOf(order.num)));
            }
        }
        return save;
    }
}
