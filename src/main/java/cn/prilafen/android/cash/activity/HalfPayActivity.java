/*
 * Runs a half-screen checkout that takes an order's parameters from its launching intent, loads
 * the available pay ways through a presenter and steers the user through selection, password, SMS
 * code, instalment and third-party pay steps. The presenter (from PayManager) does all network
 * work and calls back into this activity through the CheckoutView methods, while the five step
 * fragments report user actions by posting events that onMessageEvent handles. Everything shares
 * one ConfirmPayModel: the activity fills its input fields just before asking the presenter to
 * send the matching request. getIntentData must run before initData, because the request inputs
 * are built from the fields it sets. Third-party payments leave a pending flag that later
 * lifecycle callbacks and activity results use to report or query the outcome.
 */
package cn.prilafen.android.cash.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.AppConfig;
import cn.prilafen.android.cash.CashResource;
import cn.prilafen.android.cash.adapter.FragmentSwitcher;
import cn.prilafen.android.cash.bean.ConfirmPayModel;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.bean.pay.NeedPassOutput;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.bean.third.JDPayResultOutput;
import cn.prilafen.android.cash.component.AbstractPayPresenter;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayManager;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.cash.util.StringUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.cash.util.NumberParser;
import cn.prilafen.android.cash.location.LocationInfo2;
import cn.prilafen.android.cash.track.CashTracker;
import cn.prilafen.android.cash.event.CashBaseEvent;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.event.PayErrorEvent;
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.event.PayRequestEvent;
import cn.prilafen.android.cash.event.ThirdPayResultEvent;
import cn.prilafen.android.cash.view.CheckoutView;
import cn.prilafen.android.cash.fragment.ChangeDefaultDebitPayFragment;
import cn.prilafen.android.cash.fragment.ConfirmPayFragment;
import cn.prilafen.android.cash.fragment.PayMsgCodeFragment;
import cn.prilafen.android.cash.fragment.PayPasswordFragment;
import cn.prilafen.android.cash.fragment.StageFragment;
import cn.prilafen.android.cash.net.log.JsonUtils;
import cn.prilafen.android.cash.net.log.CashLogger;

import com.airbnb.lottie.LottieAnimationView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with EventBus only between onResume and onPause, so step events posted while the
 * activity is paused are not delivered here.
 */
@NBSInstrumented
public class HalfPayActivity
    extends CashPayBaseActivity
    implements CheckoutView
{

    /**
     * Read from the static AppConfig.payCallBack at start and used to report the final result or
     * to ask the host to open another page; onDestroy clears the static so a later checkout cannot
     * reuse it.
     */
    private PayCallBack payCallBack;
    /**
     * Stays null until showPayLayout picks a default or a page event supplies one; most request
     * builders below read it, and several paths check it for null first.
     */
    private PayWay payWay;
    /**
     * Index of the step the checkout opened on, taken from the parameters; onBackPressed treats
     * this index as home, so backing out of it cancels the payment.
     */
    private int pageCode = 0;
    private AbstractPayPresenter presenter;
    private PayMsgCodeFragment msgCodeFragment;
    private ConfirmPayModel payModel;
    private FragmentSwitcher fragmentSwitcher;
    /**
     * Makes sure the fragment list and switcher are built only once, even when showPayLayout is
     * called again to refresh the pay ways.
     */
    private boolean isFirstShow = true;
    /**
     * True while the full loading overlay is shown (from showButtonText until showContent,
     * showMessage, showTitle or showSubtitle); while it is true, back press opens the quit dialog
     * instead of cancelling.
     */
    private boolean isLoading = false;
    private ConfirmPayFragment confirmPayFragment;
    private ChangeDefaultDebitPayFragment changeDebitFragment;
    private PayPasswordFragment passwordFragment;
    private StageFragment stageFragment;

    private BfPaySdkConfig sdkConfig;

    private RelativeLayout loading_layout;
    private TextView tv_loading;
    private ImageView iv_dialog_close;
    private LottieAnimationView lav_normal_loading;
    private LottieAnimationView animation_loading;
    private LottieAnimationView animation_success;
    private LinearLayout ll_loading;
    private LinearLayout ll_success;
    private FrameLayout fl_pay_layout;
    private RelativeLayout rl_root_layout;

    /**
     * Set when a third-party payment is launched; while it is set, onResume reports or queries
     * that payment instead of calling presenter.start again.
     */
    private boolean thirdPayPending = false;
    /**
     * Zero means no ThirdPayResultEvent has arrived since the launch; any nonzero value stored by
     * that event sends onResume to the query branch instead of reporting status 0.
     */
    private int thirdPayStatus = 0;

    @Override
    protected int getContentLayout() {
        return CashResource.CashLayout.cash_activity_pay_sdk;
    }

    @Override
    protected String getTracePageId() {
        // The same id is passed to the SMS code fragment as its mode in initData.
        return "2010806001";
    }

    @Override
    protected boolean immersionEnabled() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            this.sdkConfig = intent.getParcelableExtra("pay_sdk_parameter");
            this.remark = intent.getStringExtra("pay_way_title");
        }
        // init data
        if (sdkConfig != null && sdkConfig.parameter != null) {
            PaySdkParameter parameter = sdkConfig.parameter;
            this.pageCode = parameter.pageCode;
            this.orderId = parameter.bizOrderId;
            this.payChannelType = parameter.platformId;
            this.prePayOrderId = parameter.prePayOrderId;
            this.bizId = parameter.bizId;
            AppConfig.setUserId(parameter.phoneNumber);
            AppConfig.setToken(parameter.token);
            AppConfig.setChannelCode(parameter.appVersion);
            AppConfig.setAppVersion(parameter.appPValue);
            AppConfig.setAccountNo(parameter.deviceId);
            AppConfig.setMobile(parameter.deviceIdSm);
            AppConfig.setDeviceId(parameter.deviceIdXhy);
            LocationInfo2.latitude = NumberParser.parse(parameter.lat);
            LocationInfo2.longitude = NumberParser.parse(parameter.lon);
            LocationInfo2.setProvince(parameter.locateProvince);
            LocationInfo2.setCity(parameter.locateCity);
            LocationInfo2.setDistrict(parameter.locateDistrict);
            LocationInfo2.setStreet(parameter.locateStreet);

            // finish() only schedules the close, so with a missing order id the rest of this
            // method and the later setup steps still run.
            if (StringUtils.isEmpty(orderId) || StringUtils.isEmpty(prePayOrderId)) {
                ToastUtils.showToast(this, this.getString(CashResource.CashString.cash_parameter_order_is_empty));
                showEmptyState();
            }
        } else {
            ToastUtils.showToast(this, this.getString(CashResource.CashString.cash_parameter_is_empty));
            showEmptyState();
        }
        // A missing callback also closes the checkout, because there would be no way to hand the
        // result back to the host.
        payCallBack = AppConfig.payCallBack;
        if (payCallBack == null) {
            ToastUtils.showToast(this, this.getString(CashResource.CashString.cash_parameter_callback_is_empty));
            showEmptyState();
        }
    }

    @Override
    protected void initContentView(){
        super.initContentView();
        // 打点 收银台首页
        CashTracker.track(this, "201080600100010000", "便捷收银台收银台首页");
        // The window fills the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        lav_normal_loading = (LottieAnimationView) findViewById(CashResource.CashId.lav_normal_loading);
        loading_layout     = (RelativeLayout) findViewById(CashResource.CashId.loading_layout);
        animation_loading  = (LottieAnimationView) findViewById(CashResource.CashId.animation_loading);
        ll_loading         = (LinearLayout) findViewById(CashResource.CashId.ll_loading);
        tv_loading         = (TextView) findViewById(CashResource.CashId.tv_loading);
        iv_dialog_close    = (ImageView) findViewById(CashResource.CashId.iv_dialog_close);
        animation_success  = (LottieAnimationView) findViewById(CashResource.CashId.animation_success);
        ll_success         = (LinearLayout) findViewById(CashResource.CashId.ll_success);
        fl_pay_layout      = (FrameLayout) findViewById(CashResource.CashId.fl_pay_layout);
        rl_root_layout     = (RelativeLayout) findViewById(CashResource.CashId.rl_root_layout);
        ((TextView)findViewById(CashResource.CashId.tv_dialog_title)).setText(TextUtils.isEmpty(remark) ? this.getString(CashResource.CashString.cash_confirm_to_pay) : remark);

        // Clicks go to onClick, which opens the quit dialog for this button instead of closing
        // right away.
        iv_dialog_close.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Prepares one request input per presenter call ahead of time; several of them are rebuilt
        // later once the pay way or amount is known.
        super.initData();
        // init request model
        payModel = new ConfirmPayModel();
        payModel.type = ConfirmPayModel.TYPE.PAY_CONFIRM;

        // create presenter
        presenter = new PayManager(payModel, this, this, payCallBack).getPayPresenter();


        // confirmPay page request param data
        payModel.selectAble = true;
        payModel.input = presenter.createPayLayoutInput(orderId, bizId, prePayOrderId, payChannelType);

        // need password request param data
        payModel.needPassInput = presenter.createNeedPassInput(payWay, createPayParameterFromCatalog("01", "", 0));

        // forget password request data
        payModel.forgetPassInput = presenter.createPayForgetPassInput(this, bizId);

        // staging information request data
        payModel.quotaPayInput = presenter.createQuotaPayInput(orderId, totalAmount, bizId);

        // fragment
        confirmPayFragment = new ConfirmPayFragment();
        // Only the confirm and password fragments get the presenter; the others talk back through
        // events.
        confirmPayFragment.setPresenter(presenter);
        confirmPayFragment.setTitle(remark);

        changeDebitFragment = new ChangeDefaultDebitPayFragment();
        passwordFragment = new PayPasswordFragment();
        passwordFragment.setPresenter(presenter);

        msgCodeFragment = new PayMsgCodeFragment();
        msgCodeFragment.setMode(getTracePageId());

        // The indexes these fragments get depend on the list order in showPayLayout: 0 confirm, 1
        // change card, 2 password, 3 instalments, 4 SMS code.
        stageFragment = new StageFragment();
    }

    @Override
    protected void onRestart() {
        // The NBS begin/end calls wrap the lifecycle body for instrumentation; each return path
        // must reach the end call.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        // With a payment still pending and no result event yet, payType 2 on channel 136 is
        // reported to the server with status 0 when the user comes back to this task.
        if (presenter != null && thirdPayPending) {
            if (payModel != null && thirdPayStatus == 0 && payWay != null) {
                if (payWay.payType == 2 && payWay.payChannel == 136) {
                    payModel.payResultInput = presenter.createThirdPayResultInput(payWay,
                                                                        presenter.getOutTradeNo(),
                                                                        totalAmount,
                                                                        0);
                    presenter.noticeServiceThirdPayResult(false);
                }
            }
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Registered on every resume and unregistered in onPause, so the two calls stay paired
        // across repeated pause and resume cycles.
        EventBus.getDefault().register(this);
        // Without a presenter, initData has not set one up, so there is nothing to start or query.
        if (presenter == null) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        if (thirdPayPending) {
            if (payModel != null && thirdPayStatus == 0 && payWay != null) {
                // Only payType 3 on channels 137 or 153 reports status 0 directly; other pending
                // payments ask the presenter to query the outcome.
                if (payWay.payType == 3 && (payWay.payChannel == 137 || payWay.payChannel == 153) ) {
                    payModel.payResultInput = presenter.createThirdPayResultInput(payWay,
                                                                        presenter.getOutTradeNo(),
                                                                        totalAmount,
                                                                        0);
                    presenter.noticeServiceThirdPayResult(false);
                } else {
                    presenter.queryThirdPayResult();
                }
            } else {
                // 第三方支付请求一直未回调
                presenter.queryThirdPayResult();
            }
        } else {
            // The normal path when nothing is pending: the presenter (re)loads the checkout.
            presenter.start();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the static callback so it cannot outlive this activity.
        AppConfig.payCallBack = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 closes the checkout when the launched page returns 2 or RESULT_OK; other
        // result codes leave it open.
        if (requestCode == 1) {
            if (resultCode == 2 || resultCode == RESULT_OK) {
                showEmptyState();
            }
        } else if (resultCode == 1024 && data != null) {
            // from jdPay result
            String jdPayResult = data.getStringExtra("jdpay_Result");
            // Stays 3 when the JSON is missing, fails to parse (the exception is logged) or
            // carries any other payStatus; for example "JDP_PAY_FAIL" gives 2.
            int status = 3;
            try {
                JDPayResultOutput jdResult = JsonUtils.fromJson(jdPayResult, JDPayResultOutput.class);
                if (jdResult != null) {
                    if ("JDP_PAY_SUCCESS".equals(jdResult.payStatus)) {
                        status = 1;
                    } else if ("JDP_PAY_FAIL".equals(jdResult.payStatus)) {
                        status = 2;
                    }
                }
            } catch (Exception e) {
                CashLogger.error("HalfPayActivity", "JDPayResultOutput decode error!");
            }

            payModel.payResultInput = presenter.createThirdPayResultInput(payWay,
                                                                presenter.getOutTradeNo(),
                                                                totalAmount,
                                                                status);
            presenter.noticeServiceThirdPayResult(false);
        } else if (requestCode == 1000) {
            // For request 1000: RESULT_OK gives 1, a non-OK result with no data gives 2, and a
            // non-OK result that carries data stays 3.
            int status = 3;
            if (resultCode == RESULT_OK) {
                status = 1;
            } else if (data == null) {
                status = 2;
            }
            payModel.payResultInput = presenter.createThirdPayResultInput(payWay,
                                                                presenter.getOutTradeNo(),
                                                                totalAmount,
                                                                status);
            presenter.noticeServiceThirdPayResult(false);
        }
    }

    @Override
    public void onBackPressed() {
        int showPageCode = pageCode;
        if (fragmentSwitcher == null) {
            // Before the switcher exists, the home page counts as current, so back press goes to
            // the cancel path.
            showPageCode = pageCode;
        } else {
            showPageCode = fragmentSwitcher.getCurrentIndex();
        }

        if (pageCode != showPageCode) {
            if (showPageCode == 3) {
                // 分期页面返回到已绑扣款页
                switchPage(1, false);
            } else {
                // 返回到初始页面
                switchPage(pageCode, false);
            }
        } else {
            // While a request runs, back press only asks whether to quit, so the pending result is
            // not dropped silently.
            if (isLoading) {
                presenter.showQuitDialog();
                return;
            }
            // Reports code -2 with the user-cancel message before the activity closes.
            presenter.payResultCallBack(-2, 0, getString(CashResource.CashString.cash_user_cancel));
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the close button is handled here; all other clicks go to the base class.
        if (v.getId() == CashResource.CashId.iv_dialog_close) {
            presenter.showQuitDialog();
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CashBaseEvent cashBaseEvent) {
        if (cashBaseEvent instanceof PageSwitchEvent) {
            PageSwitchEvent event = (PageSwitchEvent)cashBaseEvent;
            // Every page-switch event overwrites smsCode, including ones that carry none; the
            // page-6 close branch relies on this value.
            this.smsCode = event.smsCode;
            if (event.isOpen) {
                if (event.pageConstant == 1) {
                    // 切换已绑定储蓄卡弹框
                    if (changeDebitFragment != null) {
                        changeDebitFragment.selectPayWay(event.payWay);
                        changeDebitFragment.showTitle("");
                    }
                    // Opening the change-card page clears the pending third-party flag, so a later
                    // resume runs presenter.start instead of querying an abandoned payment.
                    switchPage(1, true);
                    thirdPayPending = false;
                } else if (event.pageConstant == 2) {
                    // 输入密码
                    payModel.needPassInput = presenter.createNeedPassInput(payWay,createPayParameterFromCatalog("01", "", 0));
                    // The presenter answers through showNeedPass, which decides between direct
                    // pay, the credit page, a host page or the password page.
                    presenter.loadNeedPasswordData();
                } else if (event.pageConstant == 0) {
                    // Opening page 0 with a pay way starts a third-party payment with that way.
                    payWay = event.payWay;
                    payModel.payInput = presenter.createPayConfirmInput(this, payWay, createPayParameterFromCatalog("01", "", 0));
                    startThirdPayFlow();
                } else if (event.pageConstant == 3) {
                    // 分期详情
                    if (event.payWay != null) {
                        payWay = event.payWay;
                    }
                    // Keeps the event's pay way only when it carries one, otherwise reloads
                    // instalments for the current way.
                    payModel.quotaPayInput = presenter.createQuotaPayInput(orderId, totalAmount, bizId);
                    presenter.loadQuotaPayInfo(payWay);
                }
            } else {
                if (event.pageConstant == 2) {
                    // 输入密码完成
                    if (payModel != null && payWay != null) {
                        // Builds a confirm input from the way's catalog, channel and tenor; it is
                        // replaced below if the password is not empty.
                        password = event.psw;
                        payModel.payInput = presenter.createPayConfirmInput(this, payWay, createPayParameterFromCatalog(payWay.catalogCode, payWay.loanChannel, payWay.tenor));
                    }

                    if (!StringUtils.isEmpty(password)) {
                        if (smsCodeType != 0) {
                            // Any nonzero smsCodeType swaps the verify type: payVerifyType 3
                            // becomes 5 and any other value becomes 6; with smsCodeType 0 it is
                            // passed as is.
                            int temVerType = payVerifyType == 3 ? 5 : 6;
                            payModel.payInput = presenter.createPayConfirmInput(this, payWay, createPayParameterWithVerify(payWay, temVerType));
                        } else {
                            payModel.payInput = presenter.createPayConfirmInput(this, payWay, createPayParameterWithVerify(payWay, payVerifyType));
                        }
                        presenter.setRequestModel(payModel);
                        presenter.sendPayRequest(payWay == null ? 0 : payWay.cardBinId, password);
                    } else {
                        // An empty password means the password page was left without input, so the
                        // confirm page is shown again.
                        switchPage(0, false);
                    }
                } else if (event.pageConstant == 1) {
                    // 切换已绑定储蓄卡弹框完成
                    if (event.payWay != null && confirmPayFragment != null) {
                        payWay = event.payWay;
                        confirmPayFragment.updatePayWay(payWay);
                    }
                    switchPage(0, false);
                } else if (event.pageConstant == 0) {
                    // 没有支付方式时直接结束页面
                    presenter.payResultCallBack(-2, 0, this.getString(CashResource.CashString.cash_order_no_pay_way));
                    showEmptyState();
                } else if (event.pageConstant == 3) {
                    // 分期详情
                    if (event.payWay != null && confirmPayFragment != null) {
                        payWay = event.payWay;
                        confirmPayFragment.updatePayWay(payWay);
                        switchPage(0, false);
                    } else {
                        switchPage(1, false);
                    }
                } else if (event.pageConstant == 6) {
                    // 短信验证码
                    if (!TextUtils.isEmpty(smsCode)) {
                        payModel.payInput = presenter.createPayConfirmInput(this, payWay, createPayParameterWithVerify(payWay, 4));
                        presenter.setRequestModel(payModel);
                        presenter.sendPayRequest(payWay != null ? payWay.cardBinId : 0, password);
                    } else {
                        // With no code, the event chooses whether to check the order status or go
                        // back to page 0.
                        if (event.canLoadpayStatus) {
                            presenter.loadOrderStatus();
                        } else {
                            switchPage(0, false);
                        }

                    }
                }
            }

        } else if (cashBaseEvent instanceof PayErrorEvent) {
            PayErrorEvent event = (PayErrorEvent)cashBaseEvent;
            // Reopens the failing step with the error text; page codes other than 1 and 2 are
            // ignored.
            if (event.pageCode == 2) {
                // 密码页面
                switchPage(2, true);
                if (passwordFragment != null) {
                    passwordFragment.setTipMessage(event.errorMessage);
                }
            } else if (event.pageCode == 1) {
                // 切换已绑定的银行卡页面
                switchPage(1, true);
                if (changeDebitFragment != null) {
                    changeDebitFragment.selectPayWay(payWay);
                    changeDebitFragment.showTitle(event.errorMessage);
                }
            }
        } else if (cashBaseEvent instanceof PayJumpPageEvent) {
            PayJumpPageEvent event = (PayJumpPageEvent)cashBaseEvent;
            // Passes the page code to the host callback without checking it.
            payCallBack.jumpOtherPage(event.pageCode);
        } else if (cashBaseEvent instanceof ThirdPayResultEvent) {
            ThirdPayResultEvent event = (ThirdPayResultEvent)cashBaseEvent;
            // Statuses handled: 5 restores the content with a cancel toast, 4 just restores the
            // content, 1 or 2 are reported to the server; any other value is only stored.
            thirdPayStatus = event.payStatus;
            if (event.payStatus == 5) {
                showContent();
                ToastUtils.showToast(this, getString(CashResource.CashString.cash_pay_cancel));
            } else if (event.payStatus == 4) {
                showContent();
            } else if (event.payStatus == 1 || event.payStatus == 2) {
                payModel.payResultInput = presenter.createThirdPayResultInput(payWay,
                                                                    presenter.getOutTradeNo(),
                                                                    totalAmount,
                                                                    event.payStatus);
                // Passes true, while the lifecycle and activity-result paths pass false.
                presenter.noticeServiceThirdPayResult(true);
            }
        } else if (cashBaseEvent instanceof PayRequestEvent) {
            PayRequestEvent event = (PayRequestEvent)cashBaseEvent;
            // Type 1 asks for the forgot-password request and type 2 resends the SMS code for the
            // current pay way; other types do nothing.
            if (event.requestType == 1) {
                // 忘记密码
                presenter.loadForgetPasswordRequest();
            } else if (event.requestType == 2) {
                // 重新发送短信验证码
                presenter.sendBindMsgCode(payWay, createPayParameter(payWay));
            }
        }
    }

    @Override
    public void showPayLayout(PayLayoutOutput output) {
        // A null layout or an empty pay-way list reports -1 with the no-pay-way message and
        // closes.
        if (output == null || output.payWayList == null || output.payWayList.size()==0) {
            presenter.payResultCallBack(-1, 0, this.getString(CashResource.CashString.cash_order_no_pay_way));
            showEmptyState();
            return;
        }
        rl_root_layout.setVisibility(View.VISIBLE);
        List<PayWay> ways = presenter.createPayWayForShow(output.payWayList, output.addCardClass);
        if (output.orderInfo != null) {
            // The order amount from the server replaces totalAmount when it is present, and later
            // request inputs use it.
            totalAmount = output.orderInfo.amount;
        }

        // On the first load the presenter picks the default way; on reloads the current selection
        // is marked again in the new list and pushed to the confirm page.
        if (payWay == null) {
            payWay = presenter.getDefaultSelectPayWay(ways);
            confirmPayFragment.setPayInfo(output, ways);
        } else {
            ways = presenter.setSelectPayWay(payWay, ways);
            confirmPayFragment.refreshPayInfo(output, ways);
            confirmPayFragment.updatePayWay(payWay);
        }

        changeDebitFragment.setPayWays(ways);
        changeDebitFragment.setBusinessId(bizId);

        if (isFirstShow) {
            // The password page can only be closed when the checkout opened on it (pageCode 2).
            passwordFragment.setClosable(pageCode == 2);

            isFirstShow = false;
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(confirmPayFragment);
            fragments.add(changeDebitFragment);
            fragments.add(passwordFragment);
            fragments.add(stageFragment);
            fragments.add(msgCodeFragment);
            fragmentSwitcher = new FragmentSwitcher(this, CashResource.CashId.fl_pay_layout, fragments);
            // Opening on page 1 requests index 0 first, so the card list sits on top of the
            // confirm page; e.g. pageCode 1 requests 0 and then switches to 1.
            fragmentSwitcher.setRequestedIndex(pageCode == 1 ? 0 : pageCode);

            switchPage(pageCode, true);
        }
    }

    @Override
    public void showNeedPass(NeedPassOutput result) {
        if (result == null) {
            ToastUtils.showToast(this, getString(CashResource.CashString.cash_network_error));
        } else {

            if (payWay != null) {
                // The server's channel and method overwrite the selected way's, so later confirm
                // inputs carry them.
                payWay.payChannel = result.payChannel;
                payWay.payMethod = result.payMethod;
            }

            smsCodeType = result.smsCodeType;
            // If a CVV or expiry date is needed, the credit pay page is opened and no password
            // step starts here.
            if (result.creditCVV || result.creditValidity) {
                presenter.jumpToCreditPayPage(HalfPayActivity.this,
                                            sdkConfig,
                                            totalAmount,
                                            payWay,
                                            result.creditCVV,
                                            result.creditValidity);
            } else {
                // Type 1 pays at once with the saved password, using the same verify-type swap as
                // the page-2 close branch.
                if (result.passwordType == 1) {
                    payVerifyType = result.passwordType;
                    if (payModel == null || payWay == null) {
                        ToastUtils.showToast(this, this.getString(CashResource.CashString.cash_network_error));
                    } else {

                        if (smsCodeType != 0) {
                            int temVerType = payVerifyType == 3 ? 5 : 6;
                            payModel.payInput = presenter.createPayConfirmInput(this, payWay, createPayParameterWithVerify(payWay, temVerType));
                        } else {
                            payModel.payInput = presenter.createPayConfirmInput(this, payWay, createPayParameterWithVerify(payWay, payVerifyType));
                        }
                        presenter.setRequestModel(payModel);
                        presenter.sendPayRequest(payWay == null ? 0 : payWay.cardBinId, password);
                    }

                } else if (result.passwordType == 5) {
                    payVerifyType = result.passwordType;
                    payCallBack.jumpOtherPage(4);
                } else {
                    // 打点 输入数字密码
                    CashTracker.track(this, "201080600100030000", "便捷收银台输入数字密码");
                    // Any other type asks for a numeric password: verify type 3, cleared tip, page
                    // 2.
                    payVerifyType = 3;
                    passwordFragment.setTipMessage("");
                    switchPage(2, true);
                }
            }

            // The SMS hint is set for every non-null result, whatever branch ran above.
            if (msgCodeFragment != null) {
                msgCodeFragment.setSubtitle(result.smsCodeHint);
            }
        }
    }

    @Override
    public void showPayWays(PayWay payWay, List<QuotaPayOutput> list) {
        if (stageFragment != null) {
            stageFragment.setData(payWay, list);
            switchPage(3, true);
        } else {
            ToastUtils.showToast(this, getString(CashResource.CashString.cash_network_error));
        }
    }

    private void startThirdPayFlow() {
        // Does nothing without a pay way or presenter, so the pending flag stays unchanged in that
        // case.
        if (payWay != null && presenter != null) {
            // 第三方支付调起，支付结果待确认
            thirdPayPending = true;
            thirdPayStatus = 0;
            payModel.thirdPayOrderInput = presenter.createThirdPayInput(payWay,
                                                              orderId,
                                                              prePayOrderId,
                                                              totalAmount,
                                                              bizId,
                                                              payChannelType);

            // The payType picks the presenter loader; payType 2 also branches on channel 145 and
            // on payCatagory 1, and unknown types only leave the flow marked pending.
            switch (payWay.payType) {
                case 2:
                    if (payWay.payChannel == 145) {
                        presenter.loadBankUnionAliPayParameter();
                    } else {
                        if (payWay.payCatagory == 1) {
                            presenter.loadAliPayJumpUrl();
                        } else {
                            presenter.loadAliPayParameter();
                        }
                    }
                    break;
                case 3:
                    presenter.loadWeChatPayParameter();
                    break;
                case 9:
                    presenter.loadJDPayParameter();
                    break;
                case 6:
                    presenter.loadHuaweiPayParameter();
                    break;
                case 11:
                    presenter.loadBestPayParameter();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * page switcher
     * @param pageCode
     * @param show 是否显示该页面
     */
    private void switchPage(int pageCode, boolean show) {
        if (fragmentSwitcher != null) {
            fragmentSwitcher.switchTo(pageCode, show);
        }
    }

    @Override
    public void showButtonText(String message) {
        isLoading = true;
        loading_layout.setVisibility(View.VISIBLE);
        iv_dialog_close.setVisibility(View.GONE);
        fl_pay_layout.setVisibility(View.GONE);
        ll_loading.setVisibility(View.VISIBLE);
        ll_success.setVisibility(View.GONE);
        tv_loading.setText(StringUtils.isEmpty(message) ? this.getString(CashResource.CashString.cash_please_waiting) : message);
        if (animation_loading == null) {
            animation_loading = (LottieAnimationView) mRootLayout.findViewById(CashResource.CashId.animation_loading);
        }
        // The host package name chooses the animation asset; any other package gets the default
        // one.
        if ("com.prilafen.hhmall".equalsIgnoreCase(this.getPackageName())) {
            animation_loading.setAnimation("loading_haohuo.json");
        } else if ("cn.prilafen.android.dsl".equalsIgnoreCase(this.getPackageName())) {
            animation_loading.setAnimation("loading_prettyloan.json");
        } else {
            animation_loading.setAnimation("loading.json");
        }
        animation_loading.loop(true);
        animation_loading.playAnimation();
    }

    /**
     * show pay result layout，dialog dismiss after animation
     */
    @Override
    public void showPayResult(final PayResult result) {
        // 打点 展示支付成功页面
        CashTracker.track(this, "201080600100070000", "便捷收银台付款成功");
        loading_layout.setVisibility(View.VISIBLE);
        fl_pay_layout.setVisibility(View.GONE);
        ll_loading.setVisibility(View.GONE);
        iv_dialog_close.setVisibility(View.VISIBLE);
        ll_success.setVisibility(View.VISIBLE);
        if (animation_success == null) {
            animation_success = (LottieAnimationView) mRootLayout.findViewById(CashResource.CashId.animation_success);
        }
        if ("com.prilafen.hhmall".equalsIgnoreCase(this.getPackageName())) {
            animation_success.setAnimation("checkdone_haohuo.json");
        } else if ("cn.prilafen.android.dsl".equalsIgnoreCase(this.getPackageName())) {
            animation_success.setAnimation("checkdone_prettyloan.json");
        } else {
            animation_success.setAnimation("checkdone.json");
        }
        animation_success.loop(false);
        animation_success.playAnimation();
        animation_success.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The result reaches the host only from onAnimationEnd; onAnimationCancel is
                // empty, so a cancelled animation sends nothing.
                payCallBack.payResult(result);
                showEmptyState();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    @Override
    public void showContent() {
        isLoading = false;
        loading_layout.setVisibility(View.GONE);
        iv_dialog_close.setVisibility(View.VISIBLE);
        fl_pay_layout.setVisibility(View.VISIBLE);
        if (animation_loading != null && animation_loading.isAnimating()) {
            animation_loading.cancelAnimation();
        }
    }

    @Override
    public void showMessage(String transtionNo) {
        // 打点 短信弹框
        CashTracker.track(this, "201080600100110000", "短信验证码弹框");
        isLoading = false;
        loading_layout.setVisibility(View.GONE);
        iv_dialog_close.setVisibility(View.VISIBLE);
        fl_pay_layout.setVisibility(View.VISIBLE);
        tranSerialNo = transtionNo;
        if (msgCodeFragment != null) {
            msgCodeFragment.resumeCountdown();
        }
        switchPage(4, true);
    }


    @Override
    public void showTitle(String title) {
        isLoading = false;
        // Starts verification with the stored transaction number, the SMS type from showNeedPass
        // and the current pay way.
        msgCodeFragment.startVerify(tranSerialNo, smsCodeType, this.payWay);
    }

    @Override
    public void showSubtitle(String transtion) {
        isLoading = false;
        // An empty value keeps the earlier transaction number, but the fragment still receives the
        // value as given.
        if (!TextUtils.isEmpty(transtion)) {
            tranSerialNo = transtion;
        }
        msgCodeFragment.onTransactionResult(transtion);
    }

    @Override
    public void showLoading() {
        if (lav_normal_loading != null) {
            lav_normal_loading.setVisibility(View.VISIBLE);
            lav_normal_loading.loop(true);
            lav_normal_loading.playAnimation();
        }
    }

    @Override
    public void hideLoading() {
        if (lav_normal_loading != null) {
            lav_normal_loading.setVisibility(View.GONE);
            lav_normal_loading.cancelAnimation();
        }
    }

    @Override
    public void showEmptyState() {
        finish();
        overridePendingTransition(0, CashResource.Anim.cash_dialog_bottom_out);
    }


    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
