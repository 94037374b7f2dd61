/*
 * Callback contract between PayPresenter and its payment screen: display updates for loan info,
 * price, validation, pay modes and coupons, loading states, login and protocol prompts, and the
 * activity used for requests and navigation.
 */
package cn.prilafen.android.stages.pay;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.stages.model.PayStages;
import cn.prilafen.android.stages.model.PayValidateBean;
import cn.prilafen.android.stages.model.QueryPayModeBean;
import cn.prilafen.android.stages.view.BaseView;

/**
 * 支付流程界面
 */
public interface PayView extends BaseView {

    void showErrorCode(int code);

    void showOrderPrice(double orderPrice);

    void showLoanInfo(PayStages loanInfo);

    void showValidate(PayValidateBean validateBean);

    /**
     * The presenter calls this only after checking the pay-mode response for null.
     */
    void showPayMode(@NonNull QueryPayModeBean queryPayModeBean);

    void showTemplateName(String templateName);

    void showValidateResult(PayValidateBean validateBean);

    void showCouponCount(int couponCount);

    /**
     * The presenter uses this activity for requests, destroyed checks, toasts, navigation and
     * finishing the screen.
     */
    FragmentActivity getActivity12();

    void showPayPanel();

    void requestLogin();

    boolean isProtocolChecked();

    void showProtocolTip();

    void showCertLoading();

    void hideCertLoading();

    void showPayAuthFail();
}
