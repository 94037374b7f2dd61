package cn.prilafen.android.stages.order.helper;

import cn.prilafen.android.stages.model.OrderBean;

import java.util.ArrayList;

/**
 * 确认订单页的商品与下单方式：全部 / 选中 / 失败 / 变价的商品，是否虚拟充值（页面 extra is_virtual，
 * 经 setBalanceDeduct 传入）、是否一元购（唯一选中商品用特权价）、是否福利商品及特权勾选
 */
public class OrderDataStore {

    private final ArrayList<OrderBean> allOrders = new ArrayList<>();
    private final ArrayList<OrderBean> selectedOrders = new ArrayList<>();
    private final ArrayList<OrderBean> failedOrders = new ArrayList<>();
    private final ArrayList<OrderBean> priceChangedOrders = new ArrayList<>();

    private boolean virtualOrder;
    private boolean fairDiscountApplied;
    private boolean privilegeChecked;
    private float defaultDiscount;

    public ArrayList<OrderBean> getAllOrders() {
        return allOrders;
    }

    public ArrayList<OrderBean> getSelectedOrders() {
        return selectedOrders;
    }

    public ArrayList<OrderBean> getFailedOrders() {
        return failedOrders;
    }

    public ArrayList<OrderBean> getPriceChangedOrders() {
        return priceChangedOrders;
    }

    /**
     * 页面把 extra is_virtual 经此传入：虚拟充值订单没有收货地址
     */
    public void setBalanceDeduct(boolean virtual) {
        this.virtualOrder = virtual;
    }

    public boolean isVirtualOrder() {
        return virtualOrder;
    }

    public boolean isSingleProduct() {
        return selectedOrders.size() == 1;
    }

    /**
     * 一元月购：唯一选中的商品按特权价下单
     */
    public boolean isPocketOrder() {
        return !virtualOrder && isUnitaryChecked();
    }

    private boolean isUnitaryChecked() {
        return isSingleProduct() && selectedOrders.get(0).useUnitary && privilegeChecked;
    }

    /**
     * 虚拟充值用特权（80 元话费）下单
     */
    public boolean isPrivilegeCharge() {
        return virtualOrder && isUnitaryChecked();
    }

    /**
     * 唯一选中的商品按分期买
     */
    public boolean isLoanable() {
        return isSingleProduct() && selectedOrders.get(0).loanable && selectedOrders.get(0).isPeriodProduct;
    }

    public void setFairDiscountApplied(boolean applied) {
        this.fairDiscountApplied = applied;
    }

    public boolean isFair() {
        return fairDiscountApplied;
    }

    public void setPrivilegeChecked(boolean checked) {
        this.privilegeChecked = checked;
    }

    public boolean isPrivilegeChecked() {
        return privilegeChecked;
    }

    public void setDefaultDiscount(float discount) {
        this.defaultDiscount = discount;
    }

    public float getDefaultDiscount() {
        return defaultDiscount;
    }
}
