/*
 * Wraps the credit-card repayment requests and the screens that follow them. Most methods pass a
 * request bean and the caller's NetCallback to RequestSender.send against one BillApi endpoint and
 * return whatever that call returns. pay turns order ids into a JSON PaySdkParameter for
 * PayProvider. showPayMethodDialog loads payment-method data before it builds PayMethodDialog, and
 * openAddBankCard checks login and pay-password state before it routes to the add-card page. The
 * class has no fields, so the calls share no state and need no order.
 */
package cn.prilafen.android.billmanager.model;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bean.creditrepay.AddBankCardParam;
import cn.prilafen.android.billmanager.model.bean.creditrepay.CouponsListRequsetBean;
import cn.prilafen.android.billmanager.model.bean.creditrepay.CouponsPromotionInfo;
import cn.prilafen.android.billmanager.model.bean.creditrepay.CreditRepayParams;
import cn.prilafen.android.billmanager.model.bean.creditrepay.GetCouponRequest;
import cn.prilafen.android.billmanager.model.bean.creditrepay.GetCouponResponse;
import cn.prilafen.android.billmanager.model.bean.creditrepay.PayMethodRequestBean;
import cn.prilafen.android.billmanager.model.bean.creditrepay.PayMethodResponseBean;
import cn.prilafen.android.billmanager.model.bean.BillIDRequestBean;
import cn.prilafen.android.billmanager.model.bean.request.RepayRecordListQueryRequestBean;
import cn.prilafen.android.billmanager.model.bean.request.RepaymentCalculateFeeRequestBean;
import cn.prilafen.android.billmanager.model.bean.request.RepaymentPreorderRequestBean;
import cn.prilafen.android.billmanager.model.bean.request.RepaymentQueryOrderInfoRequestBean;
import cn.prilafen.android.billmanager.model.bean.response.CreditCardInfo;
import cn.prilafen.android.billmanager.model.bean.response.OnlyList;
import cn.prilafen.android.billmanager.model.bean.response.PreOrderResponseBean;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentCalculateFeeResponseBean;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentOrderInfo;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentOrderMonthInfo;
import cn.prilafen.android.billmanager.view.creditrepay.dialog.PayMethodDialog;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.service.PayProvider;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;

import java.util.List;

public class BillRepayApi {

    public static int getCreditCards(FragmentActivity activity, long id, NetCallback<List<CreditCardInfo>> callback) {
        // The bill id is wrapped in a BillIDRequestBean, and the list is delivered as a List of
        // CreditCardInfo.
        return RequestSender.send(activity, BillApi.payCardList, new BillIDRequestBean(id), callback);
    }

    public static int calculateRepayFee(FragmentActivity activity, String billNo, String payCardNo, String couponCode,
                                        NetCallback<RepaymentCalculateFeeResponseBean> callback) {
        // Bill number, paying card number and coupon code all go into one request bean unchanged,
        // so how a null or empty couponCode is treated depends on that bean and the server.
        return RequestSender.send(activity, BillApi.payChargeMoney,
                new RepaymentCalculateFeeRequestBean(billNo, payCardNo, couponCode), callback);
    }

    public static int getCouponsList(FragmentActivity activity, String billNo, NetCallback<OnlyList<CouponsPromotionInfo>> callback) {
        // The available coupons are looked up by bill number alone and arrive wrapped in an
        // OnlyList.
        return RequestSender.send(activity, BillApi.rewardCouponAvailableList, new CouponsListRequsetBean(billNo), callback);
    }
    //创建支付单
    public static int preOrder(FragmentActivity activity, RepaymentPreorderRequestBean reqBean, NetCallback<PreOrderResponseBean> callback) {
        // The caller builds the whole pre-order bean; this method only picks the payPrepayV2
        // endpoint.
        return RequestSender.send(activity, BillApi.payPrepayV2, reqBean, callback);
    }
    /**
     * bizOrderId is the numeric order id turned into text, and pageCode is always 0.
     */
    public static void pay(final FragmentActivity activity, int bizid, long orderId, String prePayOrderId, final PayCallBack callback) {
        String billNoPayParam;
        PaySdkParameter paySdkParameter = new PaySdkParameter();
        // Concatenating with an empty string gives the decimal text, so order id 1024 becomes
        // "1024".
        paySdkParameter.bizOrderId = orderId + "";
        paySdkParameter.prePayOrderId = prePayOrderId;
        paySdkParameter.bizId = bizid;
        paySdkParameter.pageCode = 0;

        // PayProvider receives the whole parameter set as one JSON string rather than as separate
        // arguments.
        billNoPayParam = JsonUtils.toJson(paySdkParameter);

        // Payment results are forwarded to the caller unchanged, but page jumps are handled here
        // by routing with an empty URL and the object as data, so the caller's jumpOtherPage is
        // never invoked.
        PayProvider.getInstance().pay(activity, billNoPayParam, new PayCallBack() {
            @Override
            public void payResult(PayResult payResult) {
                callback.payResult(payResult);
            }

            @Override
            public void jumpOtherPage(Object o) {
                UrlRouter.openWithData(activity, "", o);

            }
        });

    }

    public static void showPayMethodDialog(final FragmentActivity activity, final CreditRepayParams params) {
        // Nothing is returned, and no dialog exists until the reply arrives. On success the dialog
        // gets the debit-card flag and both coupon amounts from the response plus the caller's
        // params. On error only the server message is shown as a toast.
        RequestSender.send(activity, BillApi.payPaymentMethodV2, new PayMethodRequestBean(params.repaymentAmount, params.billId), new NetCallback<PayMethodResponseBean>() {
            @Override
            public void onSuccess(PayMethodResponseBean data, boolean fromCache) {
                PayMethodDialog dialog = new PayMethodDialog(activity);
                dialog.showRepayInfo(data.hasDebitCard, data.couponMoney, data.dnhCouponMoney, params);
                dialog.show();
            }

            @Override
            public void onError(NetError error) {
                ToastUtils.show(activity, error.getErrorMsg());
            }
        });
    }
    //跳转添加银行卡页面
    public static void openAddBankCard(final FragmentActivity activity, final boolean isDepositCard) {
        // When the user is not logged in, the login screen is opened with this activity's class
        // name under "user_intent_next_url", and this call ends without opening the add-card page.
        if (!LoginFacade.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("user_intent_next_url", activity.getClass().getName());
            LoginFacade.login(activity, bundle);
        } else {
            // With no pay password set, a dialog offers to open the set-password page; cancelling
            // does nothing, and the add-card page is not opened in this branch either.
            if (!LoginFacade.hasPayPassword()) {
                //未设置支付密码，先去设置支付密码
                CommonDialog2.create(activity, activity.getString(AppResources.StringRes2.bm_hint_not_set_pay_password),
                        activity.getString(AppResources.StringRes2.bm_go_to_set), new CommonDialog2.DialogCallback() {
                            @Override
                            public void onComplete() {
                                UrlRouter.open(activity, "prilafen://hybrid/page/user/setpaypwd");
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, true, activity.getString(AppResources.StringRes2.bm_txt_cancel), false).display();
            } else {
                String addCardUrl = "prilafen://hybrid/page/user/addBankCard";
                AddBankCardParam addBankCardParam = new AddBankCardParam();
                addBankCardParam.isDepositCard = isDepositCard;
                addBankCardParam.bizCode = 11;
                // A deposit card gives type 1 and autoRepay false; any other card gives type 2 and
                // autoRepay true. bizCode and intentType are fixed values.
                addBankCardParam.type = isDepositCard ? 1 : 2;
                addBankCardParam.autoRepay = !isDepositCard;
                addBankCardParam.intentType = 0;
                // The parameters JSON is appended after "?parameters=" exactly as JsonUtils
                // produced it.
                String url = addCardUrl + "?parameters=" + JsonUtils.toJson(addBankCardParam);
                UrlRouter.open(activity, url);
            }
        }

    }


    public static int getRepayRecords(FragmentActivity activity, RepayRecordListQueryRequestBean req, NetCallback<List<RepaymentOrderMonthInfo>> callback) {
        // Records come back grouped as a list of RepaymentOrderMonthInfo; paging and filters are
        // whatever the caller put in req.
        return RequestSender.send(activity, BillApi.repaymentRecords, req, callback);
    }

    public static void getRepaymentOrderInfo(FragmentActivity activity, long orderId, NetCallback<RepaymentOrderInfo> callback) {
        // Unlike the getters above, this method and getCoupon return nothing, so the value from
        // RequestSender.send is not available to callers.
        RequestSender.send(activity, BillApi.rewardCouponRepaymentResult, new RepaymentQueryOrderInfoRequestBean(orderId), callback);
    }

    public static void getCoupon(FragmentActivity activity, long orderId, long couponAmount, long couponId, NetCallback<GetCouponResponse> callback) {
        // The order id, coupon amount and coupon id are sent together in one GetCouponRequest.
        RequestSender.send(activity, BillApi.rewardCouponReceiveRandom, new GetCouponRequest(orderId, couponAmount, couponId), callback);
    }

}
