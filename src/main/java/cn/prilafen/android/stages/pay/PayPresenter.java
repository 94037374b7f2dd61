/*
 * Drives the staged-payment screen through chained network requests whose results land in shared
 * fields and are pushed to the PayView. querySignStatus leads to queryPayMode, which stores the
 * order price and loan options and then starts queryCouponList and validatePay. startPay checks
 * login and agreement state, then runs queryDialogAd and queryPayAuth before opening the
 * pay-password page. startPayment picks a full-cash or installment order, hands it to the payment
 * SDK, and PayResultCallback routes to the success or failure page. Every network callback first
 * returns early if the view's activity is already destroyed.
 */
package cn.prilafen.android.stages.pay;

import android.content.Intent;

import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.bean.coupon.CouponListItemBean;
import cn.prilafen.android.stages.bean.coupon.PayCouponListBean;
import cn.prilafen.android.stages.bean.coupon.PayCouponListInput;
import cn.prilafen.android.stages.coupon.StagesSelectCouponActivity;
import cn.prilafen.android.stages.api.ApiUrls;
import cn.prilafen.android.stages.api.PageContext;
import cn.prilafen.android.stages.api.page.PageUrlsB;
import cn.prilafen.android.stages.api.page.PageUrlsF;
import cn.prilafen.android.stages.event.StagesAdDialogEvent;
import cn.prilafen.android.stages.model.CertOrderInput;
import cn.prilafen.android.stages.model.CertOrderOutput;
import cn.prilafen.android.stages.model.DialogAdInput;
import cn.prilafen.android.stages.model.DialogAdOutput;
import cn.prilafen.android.stages.model.FullCashOrderInput;
import cn.prilafen.android.stages.model.FullCashOrderOutput;
import cn.prilafen.android.stages.model.PayAuthOutput;
import cn.prilafen.android.stages.model.PayModeBean;
import cn.prilafen.android.stages.model.PayStages;
import cn.prilafen.android.stages.model.PayValidateBean;
import cn.prilafen.android.stages.model.PayValidateInput;
import cn.prilafen.android.stages.model.QueryCertOrderStatusBean;
import cn.prilafen.android.stages.model.QueryCertOrderStatusInput;
import cn.prilafen.android.stages.model.QueryPayModeBean;
import cn.prilafen.android.stages.model.QueryPayModeInput;
import cn.prilafen.android.stages.model.SignStatusBean;
import cn.prilafen.android.stages.model.StagesTag;
import cn.prilafen.android.stages.util.ActivityUtils;
import cn.prilafen.android.stages.util.CollectionUtils;
import cn.prilafen.android.stages.util.NavigationHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 支付流程实现
 */
public class PayPresenter {
    /**
     * The view supplies the activity used for every request, destroyed check and navigation, and
     * receives all display updates.
     */
    private PayView view;
    /**
     * Set from the pay-mode response's orderPrice; sent with the coupon list query and passed as
     * text to the pay-password page.
     */
    private double amount;
    private Long orderId;
    /**
     * True when the sign-status query returns formatStatus 1, or when it fails with the one error
     * code treated as signed; gotoSignResult uses it to choose the next page.
     */
    private boolean signed;
    /**
     * True only when formatStatus is 2; startPay then requires the protocol checkbox before
     * paying, otherwise it sends the user to gotoSignResult.
     */
    private boolean protocolSigned;
    /**
     * Set when the sign-status query fails with any other code; startPay then shows only a
     * system-error toast.
     */
    private boolean hasSignError;
    private boolean autoPay;
    /**
     * Loan options from the pay-mode response; the tenor, down-payment value and rate helpers read
     * their selected entries from it.
     */
    private PayStages payStages;
    /**
     * Kept only when a response has a non-null rpInfos, so an earlier list survives a failed
     * reload.
     */
    private PayCouponListBean couponList;
    /**
     * Set by the screen after coupon selection; when non-null its single ticketId is sent with
     * validation and installment orders.
     */
    private CouponListItemBean selectedCoupon;
    /**
     * Set through setPayType; the value 2 makes isFullPay true, and it is sent as payType on
     * installment orders.
     */
    private int payType;
    private String downPaymentRate;
    /**
     * Last successful installment calculation; payFullCash and createCertOrder do nothing while it
     * is null.
     */
    private PayValidateBean validateBean;

    PayPresenter(PayView view) {
        this.view = view;
    }

    /*------------- 协议签署状态查询 -----------*/

    void querySignStatus() {
        view.showLoading();
        // The loading indicator stays up across the chained pay-mode query and is hidden there.
        NetClient.request(view.getActivity12(),
                ApiUrls.signStatusUrl, new Object(), new NetCallback<SignStatusBean>() {
                    @Override
                    public void onSuccess(SignStatusBean output, boolean compress) {
                        onSignStatus(output, compress);
                    }

                    // formatStatus 1 gives signed=true and protocolSigned=false, 2 gives the
                    // reverse, and any other value or a null bean leaves both false; the pay-mode
                    // query runs in every case.
                    public void onSignStatus(SignStatusBean bean, boolean localCache) {
                        if (ActivityUtils.isDestroyed(view.getActivity12())) {
                            return;
                        }
                        signed = false;
                        if (bean == null) {
                            protocolSigned = false;
                        } else {
                            signed = bean.formatStatus == 1;
                            protocolSigned = bean.formatStatus == 2;
                        }
                        queryPayMode();
                    }

                    @Override
                    public void onError(NetError error) {
                        if (ActivityUtils.isDestroyed(view.getActivity12())) {
                            return;
                        }
                        view.hideLoading();
                        // This one error code is treated as already signed and the flow continues;
                        // any other code stops the chain and marks hasSignError.
                        if (10950104 == error.getErrorCode()) {
                            signed = true;
                            queryPayMode();
                        } else {
                            view.showErrorCode(error.getErrorCode());
                            hasSignError = true;
                        }
                    }
                });
    }

    /*------------- 分期可选支付方式查询 --------*/

    private void queryPayMode() {
        QueryPayModeInput input = new QueryPayModeInput();
        // Uses the orderId set before querySignStatus; the same id is reused by every later
        // request.
        input.orderId = getOrderId();
        NetClient.request(view.getActivity12(),
                ApiUrls.payModeUrl, input, new NetCallback<QueryPayModeBean>() {
                    @Override
                    public void onSuccess(QueryPayModeBean output, boolean compress) {
                        onQueryPayMode(output, compress);
                    }

                    public void onQueryPayMode(QueryPayModeBean bean, boolean localCache) {
                        if (ActivityUtils.isDestroyed(view.getActivity12())) {
                            return;
                        }
                        view.hideLoading();

                        if (bean != null) {
                            // Amount is stored before queryCouponList runs, because the coupon
                            // request sends it.
                            setAmount(bean.orderPrice);
                            view.setLoading(false);
                            // payStages must be set before validatePay, which reads the selected
                            // tenor and rate from it.
                            payStages = bean.loanInfo;
                            view.showLoanInfo(bean.loanInfo);
                            view.showPayMode(bean);
                            view.showOrderPrice(bean.orderPrice);

                            //加载优惠券列表
                            queryCouponList();

                            //加载配置好的分期信息以及产品信息
                            validatePay(false);
                        } else {
                            // A null body is shown with error code 1, the same path as a request
                            // error code.
                            view.showErrorCode(1);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (ActivityUtils.isDestroyed(view.getActivity12())) {
                            return;
                        }
                        view.hideLoading();
                        // For this code the pay-fail screen opens and the current activity closes
                        // instead of showing an error.
                        if (error.getErrorCode() == 100014) {
                            StagesPayFailActivity.Companion.launch(view.getActivity12());
                            view.getActivity12().finish();
                        } else {
                            view.showErrorCode(error.getErrorCode());
                        }
                    }
                });
    }

    /*------------- 分期计算接口 ---------*/

    void validatePay(final boolean autoPayOnValidate) {
        if (autoPayOnValidate) {
            view.showLoading();
        }
        PayValidateInput input = new PayValidateInput();
        input.orderId = getOrderId();
        // With no selected down-payment option this is "0%" and the tenor below is 0.
        input.rateName = getPrePayRate();
        input.tenor = getPartPayTenor(payStages);
        if (selectedCoupon != null) {
            input.ticketIds = new ArrayList<>();
            input.ticketIds.add(selectedCoupon.ticketId);
        }
        NetClient.request(view.getActivity12(),
                ApiUrls.validateUrl, input, new NetCallback<PayValidateBean>() {
                    @Override
                    public void onSuccess(PayValidateBean output, boolean compress) {
                        onValidate(output, compress);
                    }

                    public void onValidate(PayValidateBean bean, boolean localCache) {

                        if (ActivityUtils.isDestroyed(view.getActivity12())) {
                            return;
                        }
                        view.hideLoading();

                        if (bean != null) {
                            // 保存分期计算接口内容
                            validateBean = bean;
                            // The stored bean is what later order calls read the amount, service
                            // fee and channel from.
                            view.showValidate(validateBean);
                            view.showTemplateName(validateBean.templateName);
                            view.showPayPanel();
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (ActivityUtils.isDestroyed(view.getActivity12())) {
                            return;
                        }
                        // On failure the previous validateBean, if any, stays in place.
                        view.hideLoading();
                    }
                });
    }

    /**
     * 获取0%首付1期
     */
    void validateDefault() {
        PayValidateInput input = new PayValidateInput();
        input.orderId = getOrderId();
        input.rateName = "0%";
        input.tenor = 1;
        NetClient.request(view.getActivity12(),
                ApiUrls.validateUrl, input, new NetCallback<PayValidateBean>() {
                    @Override
                    public void onSuccess(PayValidateBean output, boolean compress) {
                        onValidateDefault(output, compress);
                    }

                    public void onValidateDefault(PayValidateBean bean, boolean localCache) {

                        if (ActivityUtils.isDestroyed(view.getActivity12())) {
                            return;
                        }

                        view.hideLoading();
                        if (bean != null) {
                            view.showValidateResult(bean);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (ActivityUtils.isDestroyed(view.getActivity12())) {
                            return;
                        }
                        // The error path only toasts the server message and leaves any loading
                        // indicator as it was.
                        ToastUtils.show(view.getActivity12(), error.getErrorMessage());
                    }
                });
    }

    /**
     * 查询优惠列表
     */
    void queryCouponList() {
        PayCouponListInput input = new PayCouponListInput();
        input.orderId = orderId;
        input.amount = amount;
        NetClient.request(view.getActivity12(),
                ApiUrls.couponListUrl,
                input, new NetCallback<PayCouponListBean>() {
                    @Override
                    public void onSuccess(PayCouponListBean output, boolean compress) {
                        onCouponList(output, compress);
                    }

                    public void onCouponList(PayCouponListBean bean, boolean localCache) {
                        if (ActivityUtils.isDestroyed(view.getActivity12())) {
                            return;
                        }

                        if (bean != null && bean.rpInfos != null) {
                            couponList = bean;
                            // The count comes from getCouponCount, which treats a null list as 0
                            // items.
                            view.showCouponCount(getCouponCount());
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (ActivityUtils.isDestroyed(view.getActivity12())) {
                            return;
                        }

                        // A failed reload keeps showing the size of the last good list, or 0 if
                        // none has loaded.
                        if (couponList != null && couponList.rpInfos != null) {
                            view.showCouponCount(couponList.rpInfos.size());
                        } else {
                            view.showCouponCount(0);
                        }
                    }
                });
    }

    /*------------- 支付流程 ----------*/

    /**
     * 校验登录与协议状态后开始支付流程
     */
    void startPay() {
        if (!LoginFacade.isLogin()) {
            view.requestLogin();
        } else if (hasSignError) {
            ToastUtils.show(view.getActivity12(), StagesResources.StringRes.stages_system_error);
        } else if (protocolSigned) {
            if (view.isProtocolChecked()) {
                queryDialogAd();
            } else {
                // The checkbox hint needs validateBean's templateName, so nothing is shown before
                // validation has returned.
                if (validateBean != null) {
                    ToastUtils.show(view.getActivity12(),
                            view.getActivity12().getString(
                                    StagesResources.StringRes.stages_please_check_protocol, validateBean.templateName));
                    view.showProtocolTip();
                }
            }
        } else {
            gotoSignResult();
        }
    }

    /**
     * 查询弹框广告
     */
    private void queryDialogAd() {
        view.showLoading();
        DialogAdInput input = new DialogAdInput();
        // Fixed event id sent to the dialog-ad endpoint.
        input.eventId = "007001";
        NetClient.request(ApiUrls.dialogAdUrl, input, new NetCallback<DialogAdOutput>() {
            @Override
            public void onSuccess(DialogAdOutput output, boolean compress) {
                        onDialogAd(output, compress);
            }

            public void onDialogAd(DialogAdOutput output, boolean localCache) {
                if (ActivityUtils.isDestroyed(view.getActivity12())) {
                    return;
                }
                // When a popup is flagged, an event is posted with the output and the
                // payment-password check is not started here.
                if (output.popFlag) {
                    view.hideLoading();
                    EventBus.getDefault().post(new StagesAdDialogEvent(output));
                } else {
                    // Loading stays visible until the pay-auth callback hides it.
                    queryPayAuth();
                }
            }

            @Override
            public void onError(NetError error) {
                if (ActivityUtils.isDestroyed(view.getActivity12())) {
                    return;
                }
                view.hideLoading();
            }
        });
    }

    /**
     * 查询支付密码
     */
    private void queryPayAuth() {
        PageContext input = new PageContext();
        NetClient.request(ApiUrls.payAuthUrl, input, new NetCallback<PayAuthOutput>() {
            @Override
            public void onSuccess(PayAuthOutput output, boolean compress) {
                        onPayAuth(output, compress);
            }

            public void onPayAuth(PayAuthOutput output, boolean localCache) {
                if (ActivityUtils.isDestroyed(view.getActivity12())) {
                    return;
                }
                view.hideLoading();
                // A false flag shows the auth-failure view and stops; otherwise the pay-password
                // page opens with the amount as text, e.g. 99.5 becomes "99.5".
                if (!output.flag) {
                    view.showPayAuthFail();
                    return;
                }
                NavigationHelper.openPayPassword(view.getActivity12(),
                        1, 0, String.valueOf(amount), "", "");
            }

            @Override
            public void onError(NetError error) {
                if (ActivityUtils.isDestroyed(view.getActivity12())) {
                    return;
                }
                view.hideLoading();
            }
        });
    }

    /**
     * 直接发起全款支付
     */
    void requestLogin() {
        payFullCash();
    }

    /**
     * 到协议签署页面
     */
    void gotoSignResult() {
        if (signed) {//跳到证件上传页面
            UrlRouter.open(view.getActivity12(), "exampleapp://native/page/cert/list");
        } else {
            UrlRouter.open(view.getActivity12(), "prilafen://hybrid/page/stages/signResult");
        }
    }

    /**
     * 开始支付
     */
    void startPayment() {
        // Without loan info no order can be built, so a network-error toast is shown.
        if (payStages == null) {
            ToastUtils.show(view.getActivity12(), StagesResources.StringRes.stages_net_error);
        } else {
            // Full pay means a "100%" selected down-payment rate or payType 2; anything else
            // creates an installment order.
            if (isFullPay()) {
                payFullCash();//全款支付
            } else {
                createCertOrder();//创建分期订单
            }
        }
    }

    /**
     * 调用后台全款支付下单
     */
    private void payFullCash() {
        // Nothing happens, not even a toast, when no validation result is held.
        if (validateBean != null) {
            view.showLoading();
            final FullCashOrderInput input = new FullCashOrderInput();
            input.orderId = orderId;
            NetClient.request(view.getActivity12(),
                    ApiUrls.fullCashUrl, input, new NetCallback<FullCashOrderOutput>() {
                        @Override
                        public void onSuccess(FullCashOrderOutput output, boolean compress) {
                        onFullCash(output, compress);
                        }

                        public void onFullCash(FullCashOrderOutput output, boolean localCache) {
                            if (ActivityUtils.isDestroyed(view.getActivity12())) {
                                return;
                            }
                            view.hideLoading();
                            if (output == null) {
                                ToastUtils.show(view.getActivity12(), StagesResources.StringRes.stages_net_error);
                            } else {
                                // Only a positive payOrderId is handed to the SDK; zero or a
                                // negative value shows the full-cash error toast.
                                if (output.payOrderId > 0) {
                                    startPaySdk(orderId, output.payOrderId);
                                } else {
                                    ToastUtils.show(view.getActivity12(), StagesResources.StringRes.stages_pay_full_cash_error);
                                }
                            }
                        }

                        @Override
                        public void onError(NetError error) {
                            if (ActivityUtils.isDestroyed(view.getActivity12())) {
                                return;
                            }
                            view.hideLoading();
                            ToastUtils.show(view.getActivity12(), error.getErrorMessage());
                        }
                    });
        }
    }

    /**
     * 创建证件上传(分期)订单
     */
    private void createCertOrder() {
        if (validateBean != null) {
            view.showCertLoading();
            final CertOrderInput input = new CertOrderInput();
            input.payType = payType;
            input.orderId = orderId;

            // The order amount excludes the service fee, e.g. totalPayAmount 1050 and serviceFee
            // 50 give 1000.
            input.amount = validateBean.totalPayAmount - validateBean.serviceFee;
            input.tenor = getPartPayTenor(payStages);
            // The selected down-payment value decides the outcome: above 0 the SDK is launched,
            // otherwise the success page opens directly.
            input.payAmount = getPrePayValue(payStages);
            input.downPaymentRate = downPaymentRate;

            input.channel = validateBean.channel;
            if (selectedCoupon != null) {
                input.ticketIds = new ArrayList<>();
                input.ticketIds.add(selectedCoupon.ticketId);
            }
            NetClient.request(view.getActivity12(),
                    ApiUrls.certOrderUrl, input, new NetCallback<CertOrderOutput>() {
                        @Override
                        public void onSuccess(CertOrderOutput output, boolean compress) {
                        onCertOrder(output, compress);
                        }

                        public void onCertOrder(CertOrderOutput output, boolean localCache) {
                            // A null output or status 8 returns before hideCertLoading, so the
                            // cert loading indicator stays shown.
                            if (ActivityUtils.isDestroyed(view.getActivity12()) ||
                                    output == null ||
                                    8 == output.guestOrderStatusCode) {
                                return;
                            }
                            view.hideCertLoading();
                            // Status 9 opens the verify-fail page; any other status continues to
                            // payment or success.
                            if (9 == output.guestOrderStatusCode) {
                                openVerifyFail(output.orderId);
                            } else {
                                // The captured input's payAmount is checked rather than any field
                                // of the response.
                                if (input.payAmount > 0) {
                                    startPaySdk(output.orderId, output.payOrderId);
                                } else {
                                    openSuccessPage(output.orderId);
                                }
                            }
                        }

                        @Override
                        public void onError(NetError error) {
                            if (ActivityUtils.isDestroyed(view.getActivity12())) {
                                return;
                            }
                            view.hideCertLoading();
                            ToastUtils.show(view.getActivity12(), error.getErrorMessage());
                        }
                    });
        }
    }

    /**
     * 查询分期下单订单状态
     */
    void queryCertOrderStatus() {
        final QueryCertOrderStatusInput input = new QueryCertOrderStatusInput();
        // Uses the presenter's orderId and recomputes payAmount from the current selection, which
        // decides whether the SDK is launched and whether the credit page shows installments.
        input.orderId = orderId;
        input.payAmount = getPrePayValue(payStages);
        NetClient.request(view.getActivity12(),
                ApiUrls.certOrderStatusUrl, input, new NetCallback<QueryCertOrderStatusBean>() {
                    @Override
                    public void onSuccess(QueryCertOrderStatusBean output, boolean compress) {
                        onCertOrderStatus(output, compress);
                    }

                    public void onCertOrderStatus(QueryCertOrderStatusBean bean, boolean localCache) {
                        if (ActivityUtils.isDestroyed(view.getActivity12())) {
                            return;
                        }
                        // A null body or a request error falls back to the verify-credit page with
                        // the presenter's orderId.
                        if (bean == null) {
                            view.hideCertLoading();
                            openVerifyCredit(orderId, input.payAmount > 0f);
                            return;
                        }
                        // Status 8 opens the verify-credit page and 9 the verify-fail page, both
                        // with the order id from the response.
                        if (8 == bean.guestOrderStatusCode) {
                            openVerifyCredit(bean.orderId, input.payAmount > 0f);
                        } else if (9 == bean.guestOrderStatusCode) {
                            openVerifyFail(bean.orderId);
                        } else {
                            if (input.payAmount > 0f) {
                                // The SDK is started before the loading indicator is hidden.
                                startPaySdk(bean.orderId, bean.payOrderId);
                                view.hideCertLoading();
                            } else {
                                openSuccessPage(bean.orderId);
                            }
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (ActivityUtils.isDestroyed(view.getActivity12())) {
                            return;
                        }
                        view.hideCertLoading();
                        openVerifyCredit(orderId, input.payAmount > 0f);
                    }
                });
    }

    /**
     * 上传失败页面
     */
    private void openVerifyFail(Long orderId) {
        // The new page starts first; the current activity is finished only if it is not already
        // destroyed.
        StagesVerifyFailActivity.start(view.getActivity12(), orderId);
        if (!ActivityUtils.isDestroyed(view.getActivity12())) {
            view.getActivity12().finish();
        }
    }

    /**
     * 付款中页面
     */
    private void openVerifyCredit(Long orderId, boolean showStages) {
        StagesVerifyCreditActivity.start(view.getActivity12(), orderId, showStages);
        if (!ActivityUtils.isDestroyed(view.getActivity12())) {
            view.getActivity12().finish();
        }
    }

    /**
     * 成功页面
     */
    private void openSuccessPage(Long orderId) {
        // The order id is formatted into the success page route, and this activity is finished
        // unconditionally.
        UrlRouter.open(view.getActivity12(), String.format(PageUrlsB.successUrl(), String.valueOf(orderId)));
        view.getActivity12().finish();
    }

    /**
     * 支付失败页面
     */
    private void openPayFailPage(Long orderId) {
        // Only full payments show a cancellation toast before the failure page opens.
        if (isFullPay()) {
            ToastUtils.show(view.getActivity12(), StagesResources.StringRes.stages_pay_cancelled);
        }
        UrlRouter.open(view.getActivity12(), String.format(PageUrlsF.payFailUrl(), String.valueOf(orderId)));
        view.getActivity12().finish();
    }


    /**
     * 跳转支付sdk
     */
    private void startPaySdk(Long orderId, Long payOrderId) {
        // The only difference between the two calls is the first number argument, 1009 for full
        // pay and 1001 otherwise; both use a callback tied to the given order id.
        if (isFullPay()) {
            NavigationHelper.startPay(view.getActivity12(),
                    1009,
                    orderId,
                    payOrderId,
                    new PayResultCallback(orderId));
        } else {
            NavigationHelper.startPay(view.getActivity12(),
                    1001,
                    orderId,
                    payOrderId,
                    new PayResultCallback(orderId));
        }
    }

    /*------------- 首付方案选择 -------------*/

    /**
     * 是否有开启的首付方案
     *
     * @return true: 有开启首付方案; false: 无开启首付方案
     */
    public boolean hasEnabledPrePayOption() {
        // Returns true as soon as one down-payment option is enabled; a null payStages or option
        // list gives false.
        boolean hasEnabledPrePayOption = false;
        if (payStages != null && payStages.prePayOptions != null) {
            for (StagesTag stt : payStages.prePayOptions) {
                if (stt.enable) {
                    hasEnabledPrePayOption = true;
                    break;
                }
            }
        }
        return hasEnabledPrePayOption;
    }

    /*------------- 优惠券列表 --------------*/
    void openCouponSelect() {
        // The selection page opens only when a non-empty coupon list has loaded, and receives the
        // current selection and selected tenor.
        if (couponList != null && !CollectionUtils.isEmpty(couponList.rpInfos)) {
            StagesSelectCouponActivity.start(view.getActivity12(),
                    couponList.rpInfos,
                    selectedCoupon,
                    getPartPayTenor(payStages),
                    2);
        }
    }

    public void setSelectedCoupon(CouponListItemBean selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
    }

    public CouponListItemBean getSelectedCoupon() {
        return selectedCoupon;
    }

    public int getCouponCount() {
        // Null list or null rpInfos both count as 0.
        return couponList == null ? 0 : (couponList.rpInfos == null ? 0 : couponList.rpInfos.size());
    }

    /*--------------- 内部辅助函数 ---------------*/
    private int getPartPayTenor(PayStages stages) {
        int partPayTenor = 0;
        if (stages != null && stages.partPayOptions != null && !stages.partPayOptions.isEmpty()) {
            for (StagesTag st : stages.partPayOptions) {
                if (st != null && st.select) {
                    partPayTenor = (int) st.value;
                    break;
                }
            }
        }
        return partPayTenor;
    }

    /**
     * Same selection rule as the tenor helper but returns the raw float value, 0f when nothing is
     * selected.
     */
    private float getPrePayValue(PayStages stages) {
        float prePayValue = 0f;
        if (stages != null && stages.prePayOptions != null && !stages.prePayOptions.isEmpty()) {
            for (StagesTag st : stages.prePayOptions) {
                if (st != null && st.select) {
                    prePayValue = st.value;
                    break;
                }
            }
        }
        return prePayValue;
    }

    /**
     * Returns the selected option's rate text, or "0%" when payStages is missing or nothing is
     * selected; isFullPay compares this to "100%".
     */
    String getPrePayRate() {
        String prePayRate = "0%";
        if (payStages != null && payStages.prePayOptions != null && !payStages.prePayOptions.isEmpty()) {
            for (StagesTag st : payStages.prePayOptions) {
                if (st != null && st.select) {
                    prePayRate = st.rate;
                    break;
                }
            }
        }
        return prePayRate;
    }

    boolean isProtocolSigned() {
        return protocolSigned;
    }

    /*--------------- 支付方式选择 ------------*/
    int getEnabledPayType(List<PayModeBean> payModeList) {
        int payType = 0;
        for (PayModeBean pmb : payModeList) {
            if (pmb.enable) {
                payType = pmb.payType;
                break;
            }
        }
        return payType;
    }

    /**
     * Returns the first mode with a matching payType, or null when none matches.
     */
    PayModeBean findPayMode(int payType, List<PayModeBean> payModeList) {
        for (PayModeBean pmb : payModeList) {
            if (payType == pmb.payType) return pmb;
        }
        return null;
    }

    boolean containsPayType(int payType, List<PayModeBean> payModeList) {
        for (PayModeBean pmb : payModeList) {
            if (payType == pmb.payType) return true;
        }
        return false;
    }

    void setPayType(int payType) {
        this.payType = payType;
    }

    int getPayType() {
        return payType;
    }

    /**
     * The down-payment rate is checked first, so a "100%" selection counts as full pay whatever
     * payType holds.
     */
    boolean isFullPay() {
        return "100%".equals(getPrePayRate()) || //首付100%
                2 == payType;    //全款支付
    }

    String getCreditAmountLabel() {
        // Both getters return empty or zero defaults before the pay-mode response has arrived.
        return payStages == null ? "" : payStages.creditAmountLabel;
    }

    double getCreditAmount() {
        return payStages == null ? 0d : payStages.creditAmount;
    }

    PayValidateBean getValidateBean() {
        return validateBean;
    }

    double getAmount() {
        return amount;
    }

    void setAmount(double amount) {
        this.amount = amount;
    }

    void setAutoPay(boolean autoPay) {
        this.autoPay = autoPay;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setDownPaymentRate(String downPaymentRate) {
        this.downPaymentRate = downPaymentRate;
    }

    /*--------------- 回调类 ------------------*/
    private class PayResultCallback implements PayCallBack {
        private Long orderId;

        PayResultCallback(Long orderId) {
            this.orderId = orderId;
        }

        @Override
        public void payResult(PayResult payResult) {
            // Status 0 opens the success page; any other status opens the failure page, and both
            // finish the current activity.
            if (payResult.status == 0) {
                openSuccessPage(orderId);
            } else {
                openPayFailPage(orderId);
            }
        }

        @Override
        public void jumpOtherPage(Object o) {
            // Forwards the SDK's object to the router with an empty route string.
            UrlRouter.openWithData(view.getActivity12(), "", o);
        }
    }

}
