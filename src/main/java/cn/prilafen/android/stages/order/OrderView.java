package cn.prilafen.android.stages.order;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.beans.user.AddressInfo;
import cn.prilafen.android.stages.bean.detail.HotProductDetailBean;
import cn.prilafen.android.stages.bean.detail.StartSaleInfo;
import cn.prilafen.android.stages.model.InvoiceInfo;
import cn.prilafen.android.stages.model.MemberFairDiscountBean;
import cn.prilafen.android.stages.model.OrderBean;
import cn.prilafen.android.stages.model.OrderVipBean;
import cn.prilafen.android.stages.model.UnpaidPrivilegeOrderOutput;

import java.util.List;

/**
 * 确认订单页：OrderPresenter 把地址、商品、券、运费、会员价与下单结果交给它
 */
public interface OrderView {

    BaseActivity getHostActivity();

    void showLoading();

    void hideLoading();

    void showAddress(AddressInfo addressInfo);

    void showInvoice(InvoiceInfo info);

    void showNotice(String notice);

    void refreshProducts();

    void refreshPayInfo();

    void refreshCoupon();

    void refreshVipPrice(OrderVipBean orderVipBean);

    void updateFairDiscount(boolean fair, MemberFairDiscountBean fairDiscount, String onSaleTips);

    void showFreightTip(String text);

    void showCashbackTip(String text);

    /** 余额抵扣是否勾选 */
    boolean isDikouChecked();

    void showPriceChange(List<OrderBean> input, boolean showProductImage);

    void updateNumberRange(int limitMaxNum, int limitMinNum, StartSaleInfo startSalesInfo);

    void showHotLimit(HotProductDetailBean detailBean);

    void showUnpaidOrderDialog(UnpaidPrivilegeOrderOutput res);

    void finishWithResult();
}
