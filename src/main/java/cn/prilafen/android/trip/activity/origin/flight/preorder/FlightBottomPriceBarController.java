/*
 * Drives the booking page's bottom price bar. It shows the amount to pay and enables the submit
 * and detail buttons only when the view reports a positive original amount. On submit it turns the
 * view's passengers, phone, flight, coupon and voucher data into a flight order request. One
 * shared instance holds the page view and its widgets, so init must run with the current page
 * before updatePrice, submitOrder or update is reached. As an Observer it recalculates the price
 * on every notification. After the order is created, the response's ids go to the payment
 * provider, and the pay callback can open the order detail page.
 */
package cn.prilafen.android.trip.activity.origin.flight.preorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.service.PayProvider;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.storage.Preferences;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.config.FlightConstants;
import cn.prilafen.android.trip.config.ServiceApiConfig;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.model.flight.common.CabinDto;
import cn.prilafen.android.trip.model.flight.common.Contact;
import cn.prilafen.android.trip.model.flight.common.CouponInfo;
import cn.prilafen.android.trip.model.flight.common.Flight;
import cn.prilafen.android.trip.model.flight.common.PassInfoDto;
import cn.prilafen.android.trip.model.flight.request.CreateFlightOrder;
import cn.prilafen.android.trip.model.flight.response.CreateFlightOrderResponse;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.trip.view.dialog.OrderConfirmDialog;
import cn.prilafen.android.tripbaselib.config.ParamKeys;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.android.tripbaselib.request.RequestHelper;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class FlightBottomPriceBarController implements Observer {
    private static FlightBottomPriceBarController INSTANCE = new FlightBottomPriceBarController();

    /**
     * Every getter call in this class reads page state through this field, so it must be set by
     * init before any price or submit path runs.
     */
    private IFlightPreOrderView mIFlightPreOrderView;

    private View mBottomBarLayout;   // 底部价格栏view
    private TextView mTvPrice;      // 实付款
    private View mBtSubmit;       // 提交订单按钮
    private View mBtDetail;         // 费用明细

    //点击提交时，实际下单时的价格
    private double mRealOrderPrice;

    // 提交订单，等待弹窗
    private OrderConfirmDialog mOrderReserveDialog;

    public static FlightBottomPriceBarController getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(IFlightPreOrderView view) {
        this.mIFlightPreOrderView = view;
        // The bar is inflated from whatever the view returns. The price, submit and detail widgets
        // are then looked up inside that inflated layout, not in the activity.
        mBottomBarLayout = view.getBottomBar().inflate();
        mTvPrice = (TextView) mBottomBarLayout.findViewById(R.id.booking_priceBar_tv_price);
        mBtSubmit = mBottomBarLayout.findViewById(R.id.booking_priceBar_tv_submit);
        mBtDetail = mBottomBarLayout.findViewById(R.id.booking_priceBar_tv_detail);
        // Buttons start disabled. The updatePrice call at the end of init enables them only if the
        // original amount is already positive.
        enableButton(false);
        mOrderReserveDialog = null;

        //提交订单按钮
        mBtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is wrapped in instrumentation enter and exit calls. Only submitOrder
                // carries behavior.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                submitOrder();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        updatePrice();
    }

    /**
     * Checks run in order: passengers, then phone, then voucher details when the voucher box is
     * checked. The first failure shows a toast and returns, so no request is sent. Then the order
     * is built, the phone and voucher choice are saved, the waiting dialog is shown and the
     * request is posted. Both callbacks dismiss the dialog before handing off to payment or to the
     * view's error handling.
     */
    private void submitOrder() {
        if (mIFlightPreOrderView.getPassengerList() == null || mIFlightPreOrderView.getPassengerList().isEmpty()) {
            ToastHelper.show("至少添加一位乘机人");
            return;
        }
        if (TextUtils.isEmpty(mIFlightPreOrderView.getPhone())) {
            ToastHelper.show("请填写手机号码");
            return;
        }

        if (mIFlightPreOrderView.isVoucherChecked()) {
            if (mIFlightPreOrderView.getVoucherParam() == null) {
                ToastHelper.show("请完善报销凭证信息");
                return;
            }
            // A checked voucher needs both a delivery address and a delivery phone. An empty one
            // gets the same toast as a missing voucher.
            if (TextUtils.isEmpty(mIFlightPreOrderView.getVoucherParam().getDeliveryAddress())
                    || TextUtils.isEmpty(mIFlightPreOrderView.getVoucherParam().getDeliveryPhone())) {
                ToastHelper.show("请完善报销凭证信息");
                return;
            }
        }

        Contact contact = new Contact();
        // The contact name comes from the member status that the banner controller stores in the
        // view. The mobile number comes from the phone field.
        contact.setName(mIFlightPreOrderView.getMemberStatus().getName());
        contact.setMobile(mIFlightPreOrderView.getPhone());

        List<Flight> flightList = new ArrayList<>();
        // The order always carries exactly one flight, taken from the view's flight detail.
        flightList.add(mIFlightPreOrderView.getFlightDetail().getFlight());

        CreateFlightOrder createFlightOrder = new CreateFlightOrder();
        createFlightOrder.setHoldType(1);
        createFlightOrder.setContact(contact);
        // The total price is the view's original amount, while the pay price below may include
        // coupon and express fee adjustments.
        createFlightOrder.setTotalPrice(mIFlightPreOrderView.getOrderOriginalAmount());
        // Sends mRealOrderPrice as last set by updatePrice, with or without a selected coupon.
        createFlightOrder.setPayPrice((float) mRealOrderPrice);
        createFlightOrder.setFlightList(flightList);
        createFlightOrder.setTourisList(mIFlightPreOrderView.getPassengerList());

        // A coupon is attached only when one is selected, and its single ticket id becomes the
        // only entry in ticketIDS.
        if (mIFlightPreOrderView.getSelectedCoupon() != null) {
            CouponInfo couponInfo = new CouponInfo();
            couponInfo.ticketIDS = new ArrayList<>();
            couponInfo.ticketIDS.add(mIFlightPreOrderView.getSelectedCoupon().getTicketId());
            couponInfo.totalDiscountPrice = (float) mRealOrderPrice;
            createFlightOrder.setCouponInfo(couponInfo);
        }

        //专享价
        float vipDiscountTotal = 0;
        // The VIP discount is read from the first cabin only and counted once per adult passenger.
        // For example, 20 per adult with two adults and one child gives 40. When the first cabin's
        // discount is zero or less, setVipDiscountPrice is not called at all.
        float firstCabinVipDiscountPrice = mIFlightPreOrderView.getFlightDetail().getFlight().getCabinList().get(0).getVipDiscountPrice();
        if (firstCabinVipDiscountPrice > 0) {
            for (PassInfoDto passenger : mIFlightPreOrderView.getPassengerList()) {
                vipDiscountTotal = passenger.getType() == FlightConstants.PASSENGER_TYPE_ADULT ? vipDiscountTotal + firstCabinVipDiscountPrice : vipDiscountTotal;  // 成人票才加
            }
            createFlightOrder.setVipDiscountPrice(vipDiscountTotal);
        }

        // Voucher data is sent only when the box is checked. Otherwise it is set to null
        // explicitly, even if the view still holds voucher data.
        if (mIFlightPreOrderView.isVoucherChecked()) {
            createFlightOrder.setReimVoucher(mIFlightPreOrderView.getVoucherParam());
        } else {
            createFlightOrder.setReimVoucher(null);
        }

        // Phone and voucher state are stored before the request goes out, so they are kept even
        // when order creation fails.
        saveLocalStorage();

        showOrderReserveLoading();

        // The isCache flag passed to onSuccess is ignored, so every success goes straight to the
        // cashier.
        RequestHelper.requestWithCacheFlag(mIFlightPreOrderView.getActivity(), ServiceApiConfig.tripCreateFlightOrder, createFlightOrder, new NetCallback<CreateFlightOrderResponse>() {
            @Override
            public void onSuccess(CreateFlightOrderResponse data, boolean isCache) {
                dismissOrderReserveLoading();
                goAppCashier(data);
            }

            @Override
            public void onError(NetError error) {
                dismissOrderReserveLoading();
                mIFlightPreOrderView.handleErrorCode(error);
            }
        });
    }

    /**
     * 本地存储
     */
    private void saveLocalStorage() {
        Preferences prefers = PreferencesFactory.getPreferences(BaseConfig.getAppContext(), ParamKeys.PREFS_NAME);
        prefers.putString(FlightConstants.PHONE_BOOK_FLIGHT, mIFlightPreOrderView.getPhone());
        prefers.putString(FlightConstants.FLIGHT_VOUCHER_KEY, mIFlightPreOrderView.isVoucherChecked() ? FlightConstants.OPEN_REIMBURSEMENT : FlightConstants.CLOSE_REIMBURSEMENT);
    }

    /**
     * Builds the pay parameters from the created order's pre-pay id and trade order id plus fixed
     * bizId and pageCode values. It then serializes them to JSON and hands them, with the
     * callback, to the payment provider.
     */
    private void goAppCashier(final CreateFlightOrderResponse createFlightOrderResponse) {
        final PaySdkParameter parameter = new PaySdkParameter();
        parameter.bizId = 1014;
        parameter.pageCode = 0;
        parameter.prePayOrderId = createFlightOrderResponse.getPrePayOrderId();
        parameter.bizOrderId = createFlightOrderResponse.getTradeOrderId();
        PayCallBack callBack = new PayCallBack() {
            @Override
            public void payResult(PayResult payResult) { // status: 0-支付成功，-1-支付失败，-2-取消支付，1 为处理中
                // A null result only shows a toast and leaves the user on the current page.
                if (null == payResult)
                    Utils.showShortToast(mIFlightPreOrderView.getActivity(), "异常");
                else {
                    // Success, cancel and failure each show a toast and then open the order detail
                    // page. Status 1 only shows a toast, and any other status does nothing.
                    if (payResult.status == 0) {
                        ToastHelper.show("支付成功！");
                        jumpOtherPage(new Object());
                    } else if (payResult.status == -2) {
                        ToastHelper.show("支付取消！");
                        jumpOtherPage(new Object());
                    } else if (payResult.status == -1) {
                        ToastHelper.show("支付失败:" + payResult.errorReason);
                        jumpOtherPage(new Object());
                    } else if (payResult.status == 1) {
                        ToastHelper.show("支付处理中！");
                    }
                }
            }

            @Override
            public void jumpOtherPage(Object o) {
                // The extra is a JSON string with the order id and an empty action. For example,
                // orderId A1 gives {"orderId":"A1","action":""}. It is combined with
                // IS_GO_TRIP_HOME set to "1" into the detail page URL.
                String orderId = createFlightOrderResponse.getOrderId();
                String action = "";
                String extra = String.format("{\"orderId\":\"%s\",\"action\":\"%s\"}", orderId, action);

                Map<String, String> params = new HashMap<>();
                params.put(FlightConstants.IS_GO_TRIP_HOME, "1");
                String url = UrlUtils.buildParamMapUrl(TripApiConfig.TRIP_FLIGHT_ORDER_DETAIL.getUrl(), extra, params);
                UrlRouter.open(mIFlightPreOrderView.getActivity(), url);
            }
        };

        PayProvider.getInstance().pay(mIFlightPreOrderView.getActivity(), JsonUtils.toJson(parameter), callBack);
    }

    private void showOrderReserveLoading() {
        // Created on the first submit after init and reused until the next init drops it, so it
        // keeps the activity and flight of the current page.
        if (mOrderReserveDialog == null) {
            mOrderReserveDialog = new OrderConfirmDialog(mIFlightPreOrderView.getActivity(), mIFlightPreOrderView.getFlightDetail().getFlight());
        }
        mOrderReserveDialog.show();
    }

    private void dismissOrderReserveLoading() {
        // Does nothing when no dialog was created yet or it is already hidden.
        if (mOrderReserveDialog != null && mOrderReserveDialog.isShowing()) {
            mOrderReserveDialog.dismiss();
        }
    }

    /**
     * 更新价格
     */
    void updatePrice() {

        // The pay price is the original amount, minus the selected coupon's discount value, plus
        // the first cabin's sale express fee when the voucher is checked. For example, an original
        // amount of 1000 with a 50 coupon and a 20 fee gives 970. A non-positive original amount
        // shows "0", disables both buttons and leaves mRealOrderPrice at its previous value.
        if (mIFlightPreOrderView.getOrderOriginalAmount() > 0) {
            enableButton(true);
            if (mIFlightPreOrderView.getSelectedCoupon() != null) {
                // 实际下单的价格(乘客绑定报销凭证，则加上快递费)
                mRealOrderPrice = mIFlightPreOrderView.getOrderOriginalAmount() - mIFlightPreOrderView.getSelectedCoupon().getDiscountValue();
                if (mIFlightPreOrderView.isVoucherChecked()) {
                    // 乘客绑定报销凭证，则加上快递费
                    mRealOrderPrice += mIFlightPreOrderView.getFlightDetail().getFlight().getCabinList().get(0).getSaleExpressFee();
                }
                mTvPrice.setText(Utils.formatPrice(mRealOrderPrice));
            } else {
                // Without a coupon, the original amount is used, plus the express fee when the
                // voucher is checked.
                mRealOrderPrice = mIFlightPreOrderView.getOrderOriginalAmount();
                if (mIFlightPreOrderView.isVoucherChecked()) {
                    mRealOrderPrice += mIFlightPreOrderView.getFlightDetail().getFlight().getCabinList().get(0).getSaleExpressFee();
                }
                mTvPrice.setText(Utils.formatPrice(mRealOrderPrice));
            }
        } else {
            mTvPrice.setText("0");
            enableButton(false);
        }
    }

    /**
     * Submit and detail always share the same enabled state.
     */
    private void enableButton(boolean isEnable) {
        mBtSubmit.setEnabled(isEnable);
        mBtDetail.setEnabled(isEnable);
    }

    // 观察的数据变化后，此处更新价格
    @Override
    public void update(Observable o, Object arg) {
        // The source and argument are not checked, so a notification from any observed object
        // triggers a full recalculation.
        updatePrice();
    }
}
