/*
 * Runs the cashier screen for one order. It copies the launch intent's SDK parameters into
 * inherited fields and the static AppConfig and LocationInfo2 holders. It then asks PayPresenter
 * for the pay layout and lists the returned pay ways in a RecyclerView. The confirm button sends
 * the selected way to the presenter's check or submit call, chosen by its payType and payChannel.
 * Results come back through the PayView callbacks and EventBus events, which swap overlay
 * fragments (loading, password, SMS code, bank change) in the fl_pay container. The flags
 * selectedPayWay, paymentInProgress, thirdPayStatus and loading decide what resume, back and close
 * events do.
 */
package cn.prilafen.android.cash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.AppConfig;
import cn.prilafen.android.cash.H5Url;
import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.adapter.FullPayWayAdapter;
import cn.prilafen.android.cash.adapter.base.OnItemClickListener;
import cn.prilafen.android.cash.bean.CashUserInfoOutput;
import cn.prilafen.android.cash.bean.pay.NeedPassOutput;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.bean.third.JDPayResultOutput;
import cn.prilafen.android.cash.commonview.CountDownView;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.cash.track.CashTracker;
import cn.prilafen.android.cash.event.CashBaseEvent;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.event.PayErrorEvent;
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.event.PayRequestEvent;
import cn.prilafen.android.cash.event.ThirdPayResultEvent;
import cn.prilafen.android.cash.fragment.CashBaseFragment;
import cn.prilafen.android.cash.fragment.CashOpenGoldDialogFragment;
import cn.prilafen.android.cash.fragment.FullBankChangeFragment;
import cn.prilafen.android.cash.fragment.LoadingAnimFragment;
import cn.prilafen.android.cash.fragment.PayMsgCodeFragment;
import cn.prilafen.android.cash.fragment.PayPasswordFragment;
import cn.prilafen.android.cash.location.LocationInfo2;
import cn.prilafen.android.cash.net.log.CashLogger;
import cn.prilafen.android.cash.net.log.JsonUtils;
import cn.prilafen.android.cash.presenter.PayPresenter;
import cn.prilafen.android.cash.util.ClickUtils;
import cn.prilafen.android.cash.util.CollectionUtils;
import cn.prilafen.android.cash.util.DensityUtil;
import cn.prilafen.android.cash.util.NumberParser;
import cn.prilafen.android.cash.util.SpannableBuilder;
import cn.prilafen.android.cash.util.StringUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.cash.view.PayView;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter, count-down and PayView listener interfaces, so the list, the timer and
 * the presenter all call back into this activity on the paths described below.
 */
public class FullPayWayChooseActivity extends CashPayBaseActivity implements
        FullPayWayAdapter.OnPayWayClickListener, OnItemClickListener, CountDownView.CountDownListener, PayView {

    private Button confirmButton;
    private RecyclerView payWayList;
    private FullPayWayAdapter payWayAdapter;
    private TextView payAmountView;
    private CountDownView countDownView;
    /**
     * Last layout accepted by showPayLayout; read later by the group-pay default lookup, the
     * bank-change lists and the installment check in onItemClick.
     */
    private PayLayoutOutput payLayout;

    /**
     * Fragment currently placed in fl_pay. hideFragment removes it, and the SMS-code callbacks
     * reuse it when it is a PayMsgCodeFragment instead of opening a new one.
     */
    private CashBaseFragment currentFragment;
    private LoadingAnimFragment loadingFragment;
    private LottieAnimationView loadingAnim;

    private PayPresenter payPresenter;
    /**
     * Set in dispatchPay and cleared when the user taps another way. In onResume it chooses
     * between resuming the result query (true) and reloading the layout (false).
     */
    private boolean paymentInProgress = false;
    /**
     * False while the overlay slide animation runs; animateView does nothing at all while it is
     * false.
     */
    private boolean animationIdle = true;  //动画空闲
    /**
     * True while the loading fragment waits on a request (showMessage). While it is set, back and
     * close events ask for leave confirmation, and taps on the backdrop are ignored instead of
     * closing the overlay.
     */
    private boolean loading = false;
    private PayCallBack payCallBack;
    /**
     * Position of the preferred way, set only when that way has payType 5; passed to
     * loadQuotaUserInfo, which returns it as lastIndex to showUserPayWay.
     */
    private int selectedIndex;
    private String cashAmount;
    private String payButtonText;
    private BfPaySdkConfig paySdkConfig;
    /**
     * Last payStatus from a ThirdPayResultEvent; dispatchPay resets it to 0. onRestart and
     * onResume resubmit the third-party query only while it is still 0, which means no result
     * event has arrived since submission.
     */
    private int thirdPayStatus = 0;
    /**
     * Way returned by the request-code-2 activity result; payAgain prefers it over selectedPayWay.
     */
    private PayWay chosenPayWay;
    private PayResult payResult;
    /**
     * Set once a way comes back from request code 2. From then on onItemClick no longer routes
     * payType 4 taps to startStagePay.
     */
    private boolean payWayChanged = false;
    private PayWay selectedPayWay;
    /**
     * Static reference to the most recently initialised instance, assigned in initContentView.
     */
    public static FullPayWayChooseActivity instance;
    private TextView payAmountTitle;
    private RelativeLayout remainTimeLayout;
    private LinearLayout stagePriceLayout;
    private TextView stagePayAmount;
    private TextView tennorNum;
    private RelativeLayout fragmentContainer;
    private FrameLayout payContainer;

    @Override
    protected int getContentLayout() {
        return R.layout.cash_activity_pay_way_choose;
    }

    /**
     * Empty page id; it is also passed to PayMsgCodeFragment.setMode when the SMS fragment is
     * built.
     */
    @Override
    protected String getTracePageId() {
        return "";
    }

    @Override
    protected void initStatusBar(StatusBarConfig config) {
        config.titleBar(R.id.include_title).statusBarDarkFont(true, 1f).init();
        TextView titleText = (TextView) findViewById(R.id.cash_tv_header_title);
        // Uses remark (the intent's pay_way_title); when that is null or empty, the cashier title
        // string is shown instead.
        titleText.setText(TextUtils.isEmpty(remark) ? getString(R.string.cash_cashier) : remark);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // The whole SDK parameter bundle arrives as a Parcelable under pay_sdk_parameter; it
            // is also forwarded unchanged to GroupPayActivity and the presenter's stage and
            // credit-card flows.
            paySdkConfig = intent.getParcelableExtra("pay_sdk_parameter");
            remark = intent.getStringExtra("pay_way_title");
        }
        // Copies the order identifiers into inherited fields and the session, device and location
        // values into static holders. The setter each parameter feeds is exactly as written here.
        if (paySdkConfig != null && paySdkConfig.parameter != null) {
            PaySdkParameter parameter = paySdkConfig.parameter;
            orderId = parameter.bizOrderId;
            payChannelType = parameter.platformId;
            prePayOrderId = parameter.prePayOrderId;
            bizId = parameter.bizId;
            AppConfig.setUserId(parameter.phoneNumber);
            AppConfig.setToken(parameter.token);
            AppConfig.setChannelCode(parameter.appVersion);
            AppConfig.setAppVersion(parameter.appPValue);
            AppConfig.setAccountNo(parameter.deviceId);
            AppConfig.setMobile(parameter.deviceIdSm);
            AppConfig.setDeviceId(parameter.deviceIdXhy);
            LocationInfo2.latitude = NumberParser.toDouble(parameter.lat);
            LocationInfo2.longitude = NumberParser.toDouble(parameter.lon);
            LocationInfo2.setProvince(parameter.locateProvince);
            LocationInfo2.setCity(parameter.locateCity);
            LocationInfo2.setDistrict(parameter.locateDistrict);
            LocationInfo2.setStreet(parameter.locateStreet);
            // A missing order id or prepay id shows a toast and finishes. finish() does not
            // return, so the method still goes on to the callback check.
            if (StringUtils.isEmpty(orderId) || StringUtils.isEmpty(prePayOrderId)) {
                ToastUtils.show(FullPayWayChooseActivity.this, getString(R.string.cash_parameter_order_is_empty));
                showError();
            }
        } else {
            ToastUtils.show(FullPayWayChooseActivity.this, getString(R.string.cash_parameter_is_empty));
            showError();
        }
        // The callback must be placed in AppConfig before launch. onDestroy clears it, so every
        // launch needs a fresh one, and a missing one closes the screen.
        payCallBack = AppConfig.payCallBack;
        if(payCallBack == null){
            ToastUtils.show(FullPayWayChooseActivity.this, getString(R.string.cash_parameter_callback_is_empty));
            showError();
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        instance = this;
        countDownView = (CountDownView) findViewById(R.id.cdv_left_time);
        // Registers this activity so countDownFinish fires when the order timer runs out.
        countDownView.addCountDownListener(this);
        payAmountView = (TextView) findViewById(R.id.tv_pay_amount);
        stagePayAmount = (TextView) findViewById(R.id.tv_stage_pay_amount);
        tennorNum = (TextView) findViewById(R.id.tv_tennor_num);
        payWayList = (RecyclerView) findViewById(R.id.rv_pay_way_list);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        fragmentContainer = (RelativeLayout) findViewById(R.id.rl_fragment);
        remainTimeLayout = (RelativeLayout) findViewById(R.id.rl_remain_time);
        payContainer = (FrameLayout) findViewById(R.id.fl_pay);
        loadingAnim = (LottieAnimationView) findViewById(R.id.lav_normal_loading);
        // The backdrop rl_fragment is clickable so a tap outside the overlay can dismiss it (see
        // onClick).
        setOnClickListener((confirmButton), (fragmentContainer),(findViewById(R.id.cash_tv_back)));
        payAmountTitle = (TextView) findViewById(R.id.tv_pay_amount_title);
        stagePriceLayout = (LinearLayout) findViewById(R.id.ll_stage_price);
    }

    @Override
    protected void initData() {
        super.initData();
        // Built with the bizId read from the intent; every payment request and every layout load
        // goes through this presenter.
        payPresenter = new PayPresenter(FullPayWayChooseActivity.this, this, bizId);
        payWayAdapter = new FullPayWayAdapter(FullPayWayChooseActivity.this);
        payWayAdapter.setOnItemClickListener(this);
        payWayAdapter.setOnPayWayClickListener(this);
        payWayList.setLayoutManager(new LinearLayoutManager(this));
        payWayList.setAdapter(payWayAdapter);
        // Created up front; the show methods still recreate it when it is null.
        loadingFragment = new LoadingAnimFragment();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another app while a payment is pending with no result event yet
        // (thirdPayStatus 0) resubmits the third-party query. This applies only to a way with
        // payType 2 on payChannel 136.
        if (payPresenter != null && paymentInProgress && thirdPayStatus ==0 && selectedPayWay != null && selectedPayWay.payType == 2 && selectedPayWay.payChannel == 136) {
            payPresenter.submitThirdPay(false, selectedPayWay, totalAmount, createPayParameter(selectedPayWay));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bus is registered only between onResume and onPause, so events posted while this
        // screen is paused are not delivered to it.
        EventBus.getDefault().register(this);
        // The presenter is null until initData has run; nothing is requested before then.
        if (payPresenter == null) {
            return;
        }
        if (paymentInProgress) {
            // A pending way with payType 3 on payChannel 137 and no result event is resubmitted;
            // any other pending payment resumes the result query instead.
            if(thirdPayStatus == 0 && selectedPayWay != null && selectedPayWay.payType == 3 && selectedPayWay.payChannel == 137){
                payPresenter.submitThirdPay(false, selectedPayWay, totalAmount, createPayParameter(selectedPayWay));
                return;
            }
            payPresenter.restartResultQuery(selectedPayWay,createPayParameter(selectedPayWay));
        } else {
            // With no payment pending, every resume reloads the layout. showPayLayout then keeps
            // the user's earlier selection and only filters the list.
            payPresenter.loadPayLayout(orderId, prePayOrderId, payChannelType);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        if (countDownView != null) countDownView.destroy();
        // Clears the static callback so the next launch must supply its own.
        AppConfig.payCallBack = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 finishes the screen when the result is RESULT_OK or the custom code 2.
        if (requestCode == 1) {
            if(resultCode == 2 || resultCode == RESULT_OK) {
                showError();
            }
        } else if (requestCode == 2) {
            if (data != null) {
                PayWay payWay = (PayWay) data.getSerializableExtra("pay_way");
                if(payWay != null && payWayAdapter != null) {
                    payWayChanged = true;
                    chosenPayWay = payWay;
                    selectedPayWay = chosenPayWay;
                    payWayAdapter.updatePayWay(selectedPayWay);
                    payWayAdapter.selectPayWay(selectedPayWay);
                }
            }
        } else if (resultCode == 1024 && data != null) {
            String jdPaytring = data.getStringExtra("jdpay_Result");
            int status;
            //解析JDPayResultOutput
            try {
                JDPayResultOutput result = JsonUtils.fromJson(jdPaytring, JDPayResultOutput.class);
                if (result != null) {
                    if (("JDP_PAY_SUCCESS").equals(result.payStatus)) {
                        status = 1;
                    } else if (("JDP_PAY_FAIL").equals(result.payStatus)) {
                        status = 2;
                    } else {
                        status = 3;
                    }
                } else {
                    status = 3;
                }
            } catch (Exception e) {
                CashLogger.d("FullPayWayChooseActivity", "JDPayResultOutput decode error!");
                status = 3;
            }
            payPresenter.submitThirdPayWithType(false, selectedPayWay, totalAmount, createPayParameter(selectedPayWay), status);
        } else if (requestCode == 1000) {
            int status;
            if (resultCode == RESULT_OK) {
                status = 1;
            } else if (data != null) {
                status = 3;
            } else {
                status = 2;
            }
            payPresenter.submitThirdPayWithType(false, selectedPayWay, totalAmount, createPayParameter(selectedPayWay),status);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CashBaseEvent event) {
        if (event instanceof PageSwitchEvent) {
            PageSwitchEvent switchEvent = (PageSwitchEvent) event;
            // Only close events (isOpen false) are handled; open events fall through with no
            // effect.
            if (!switchEvent.isOpen) {
                // Closing an overlay while a request is in flight asks whether to leave rather
                // than dismissing the loading state.
                if (loading) {
                    payPresenter.showLeaveConfirmDialog();
                } else {
                    // A page-6 close with an SMS code confirms the payment with verify type 4 and
                    // leaves the overlay up for the next state.
                    smsCode = switchEvent.smsCode;
                    if (switchEvent.pageConstant == 6 && !TextUtils.isEmpty(smsCode)) {
                        payPresenter.confirmPay(selectedPayWay, createPayParameterWithVerify(selectedPayWay, 4));
                    } else {
                        // Every other close hides the overlay first. A page-2 close with a
                        // password then confirms. Type 5 is used when payVerifyType is 3 and 6
                        // otherwise, and only when an SMS step is required. For example, the
                        // password fragment opened from showNeedPass sets payVerifyType 3, which
                        // gives 5.
                        hideFragment();
                        password = switchEvent.psw;
                        if (switchEvent.pageConstant == 2 && !TextUtils.isEmpty(password)) {
                            if (smsCodeType != 0) {
                                payPresenter.confirmPay(selectedPayWay, createPayParameterWithVerify(selectedPayWay, payVerifyType == 3 ? 5 : 6));
                            } else {
                                payPresenter.confirmPay(selectedPayWay, createPayParameter(selectedPayWay));
                            }
                        } else if (switchEvent.pageConstant == 1) {
                            // Page 1 is the bank-change list returning the way the user picked.
                            if(switchEvent.payWay != null && payWayAdapter != null) {
                                selectedPayWay = switchEvent.payWay;
                                payWayAdapter.selectPayWay(selectedPayWay);
                            }
                        } else if (switchEvent.pageConstant == 5){
                            // Page 5 with loadResult 1 hands the stored result to the caller, or
                            // reports through the presenter when there is none, then finishes.
                            if (switchEvent.loadResult == 1) {
                                if(payResult != null) {
                                    payCallBack.payResult(payResult);
                                } else {
                                    payPresenter.reportPayResult(switchEvent.loadResult, 0, "");
                                }
                                showError();
                            }
                        } else if (switchEvent.pageConstant == 6) {
                            // A page-6 close without a code restarts status polling only when the
                            // fragment allows it.
                            if (switchEvent.canLoadpayStatus) {
                                payPresenter.restartPayPoll(selectedPayWay, createPayParameter(selectedPayWay));
                            }
                        }
                    }
                }
            }
        } else if (event instanceof PayJumpPageEvent) {
            PayJumpPageEvent jumpEvent = (PayJumpPageEvent) event;
            // The page code is forwarded to the caller whatever its type. String codes that start
            // with either add-card prefix also close the overlay.
            payCallBack.jumpOtherPage(jumpEvent.pageCode);
            if (jumpEvent.pageCode instanceof String) {
                String pageCode = (String) jumpEvent.pageCode;
                if (pageCode.startsWith("payapp://hybrid.example/page/user/addBankCard") ||
                        pageCode.startsWith("payapp://hybrid.example/page/scp/addFpBankCard?parameters={\"channelId\":\"NPC\",\"businessId\":%d}")) {
                    hideFragment();
                }
            }
        } else if (event instanceof PayErrorEvent) {
            // An error ends the loading state. Page code 2 reopens a closable password fragment
            // showing the server's message.
            loading = false;
            PayErrorEvent errorEvent = (PayErrorEvent) event;
            if(errorEvent.pageCode == 2){
                PayPasswordFragment fragment = new PayPasswordFragment();
                currentFragment = fragment;
                showFragment(fragment);
                fragment.setClosable(true);
                fragment.setTipMessage(errorEvent.errorMessage);
            }
        } else if (event instanceof PayRequestEvent) {
            PayRequestEvent requestEvent = (PayRequestEvent) event;
            // Request type 1 retries the last request; type 2 asks for a new SMS code for the
            // selected way.
            if (requestEvent.requestType == 1) {
                payPresenter.retryRequest();
            } else if (requestEvent.requestType == 2) {
                payPresenter.sendVerifyCode(selectedPayWay,createPayParameter(selectedPayWay));
            }
        } else if (event instanceof ThirdPayResultEvent) {
            ThirdPayResultEvent resultEvent =  (ThirdPayResultEvent) event;
            // Storing any status makes it non-zero, which stops onRestart and onResume from
            // resubmitting. Status 5 (with a cancel toast) and 4 return to the list; 1 and 2 query
            // the third-party result.
            thirdPayStatus = resultEvent.payStatus;
            if(resultEvent.payStatus == 5) {
                showContent();
                ToastUtils.show(FullPayWayChooseActivity.this, getString(R.string.cash_pay_cancel));
            } else if(resultEvent.payStatus == 4) {
                showContent();
            } else if(resultEvent.payStatus == 1 || resultEvent.payStatus == 2) {
                payPresenter.submitThirdPay(false, selectedPayWay, totalAmount, createPayParameter(selectedPayWay));
            }
        }
    }

    @Override
    public void showMessage(String tips) {
        // Sets loading before showing the overlay, so back and close events wait for the request;
        // state 0 is the waiting state with the tip text.
        loading = true;
        if (loadingFragment == null) {
            loadingFragment = new LoadingAnimFragment();
        }
        currentFragment = loadingFragment;
        showFragment(loadingFragment);
        loadingFragment.showState(0, tips);
    }

    @Override
    public void showPayResult(PayResult result) {
        // Keeps the result for the page-5 close handler, then switches the loading fragment to
        // state 1 in place without a new transaction.
        payResult = result;
        loading = false;
        if (loadingFragment == null) {
            loadingFragment = new LoadingAnimFragment();
        }
        currentFragment = loadingFragment;
        loadingFragment.showState(1, getString(R.string.cash_pay_success));
        CashTracker.trackExposure(FullPayWayChooseActivity.this, "", "");
    }

    @Override
    public void showCodeMessage(String errMessage, int errCode) {
        loading = false;
        if (loadingFragment == null) {
            loadingFragment = new LoadingAnimFragment();
        }
        currentFragment = loadingFragment;
        // State 2 shows the error message in the same loading fragment.
        loadingFragment.showState(2, errMessage);
        CashTracker.trackExposure(FullPayWayChooseActivity.this, "", "");
    }

    @Override
    public void showContent() {
        loading = false;
        hideFragment();
    }

    /**
     * Inline Lottie spinner, separate from the loading-fragment overlay; hideLoading stops it and
     * removes it from layout.
     */
    @Override
    public void showLoading() {
        if (loadingAnim != null) {
            loadingAnim.setVisibility(View.VISIBLE);
            loadingAnim.loop(true);
            loadingAnim.playAnimation();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingAnim != null) {
            loadingAnim.setVisibility(View.GONE);
            loadingAnim.cancelAnimation();
        }
    }

    @Override
    public void showError() {
        // Every fatal path and the normal end after a result closes the screen here.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open overlay unless a request is loading; otherwise, or with no overlay,
        // the leave dialog decides.
        if (!loading && fragmentContainer != null && fragmentContainer.getVisibility() == View.VISIBLE) {
            hideFragment();
        } else {
            payPresenter.showLeaveConfirmDialog();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            CashTracker.trackEvent(FullPayWayChooseActivity.this, "", "");
            // Nothing is sent without a selection.
            if (selectedPayWay == null) {
                ToastUtils.show(FullPayWayChooseActivity.this, getString(R.string.cash_toast_select_type));
                return;
            }
            // The order of checks matters. payType 5 goes first to the quota user lookup, answered
            // in showUserPayWay. Types 1, 7 and 10, payChannel 141, and type 8 without
            // combinedPayType go to checkNeedPass, answered in showNeedPass. Type 8 with a
            // combined type opens GroupPayActivity, and everything else goes to dispatchPay. For
            // example, payType 2 on channel 141 goes to checkNeedPass, not dispatchPay.
            if (selectedPayWay.payType == 5) {
                payPresenter.loadQuotaUserInfo(selectedPayWay, selectedIndex);
            } else if (selectedPayWay.payType == 1) {
                payPresenter.checkNeedPass(selectedPayWay, createPayParameter(selectedPayWay));
            } else if (selectedPayWay.payChannel == 141) {
                payPresenter.checkNeedPass(selectedPayWay, createPayParameter(selectedPayWay));
            } else if (selectedPayWay.payType == 5 || selectedPayWay.payType == 7) {
                payPresenter.checkNeedPass(selectedPayWay, createPayParameter(selectedPayWay));
            } else if (selectedPayWay.payType == 8) {
                if (TextUtils.isEmpty(selectedPayWay.combinedPayType)) {
                    payPresenter.checkNeedPass(selectedPayWay, createPayParameter(selectedPayWay));
                } else {
                    // The group-pay screen receives the selected way, the displayed amount, the
                    // presenter's default partner way and the SDK parameters.
                    PayWay defaultPayWay = payPresenter.resolveDefaultWay(payLayout,selectedPayWay);
                    Intent intent = new Intent(mActivity, GroupPayActivity.class);
                    intent.putExtra("SelectPayWay", selectedPayWay);
                    intent.putExtra("cashAmount", cashAmount);
                    intent.putExtra("combinedPay",defaultPayWay);
                    intent.putExtra("pay_sdk_parameter", paySdkConfig);
                    startActivity(intent);
                }
            } else if(selectedPayWay.payType == 10) {
                payPresenter.checkNeedPass(selectedPayWay, createPayParameter(selectedPayWay));
            } else {
                dispatchPay();
            }
            // Blocks the confirm button for 500 ms after the request starts, against repeated
            // submits.
            ClickUtils.preventDoubleClick(confirmButton, 500L);
        } else if (id == R.id.rl_fragment) {
            // The backdrop ignores taps while loading so a pending request keeps its overlay.
            if (loading) {
                return;
            }
            hideFragment();
        } else if (id == R.id.cash_tv_back) {
            payPresenter.showLeaveConfirmDialog();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void showPayLayout(PayLayoutOutput payLayout) {
        // A null layout or an empty way list reports result -1 with the no-pay-way message and
        // closes the screen.
        if (payLayout == null || payLayout.payWayList == null
                || payLayout.payWayList.size() == 0) {
            payPresenter.reportPayResult(-1, 0, getString(R.string.cash_order_no_pay_way));
            showError();
            return;
        }

        this.payLayout = payLayout;
        // totalAmount becomes an empty string when orderInfo is missing; it is sent with every
        // submit and used in the button texts.
        totalAmount = payLayout.orderInfo == null ? "" : payLayout.orderInfo.amount;
        List<PayWay> payWays = payPresenter.mapTopWays(payLayout.payWayList);
        // The confirm button is enabled from the mapped list before any selection logic runs.
        updateConfirmButton(payWays);

        // On the first layout the presenter picks the preferred way. For payType 5 its position is
        // found with lastIndexOf (equals-based, -1 if absent). The amount header is only built on
        // this first pass.
        if (selectedPayWay == null) {
            selectedPayWay = payPresenter.pickPreferredWay(payWays);
            if (selectedPayWay != null) {
                if (selectedPayWay.payType == 5 && !CollectionUtils.isEmpty(payWays)) {
                    selectedIndex = payWays.lastIndexOf(selectedPayWay);
                }
            }
            updateAmountDisplay(payLayout);
        } else {
            //选中过状态则更新数据，更新可选状态
            payWays = payPresenter.filterPayWays(selectedPayWay,payWays);
        }

        if (payLayout.orderInfo != null) {
            // The timer restarts from remainSecond on every layout load.
            countDownView.initTime(payLayout.orderInfo.remainSecond);
        }
        payWayAdapter.setPayWays(payWays);

        // The timer row hides when orderInfo is missing or remainSecond parses above 86,400,000;
        // for example "3600" keeps it visible.
        if (payLayout.orderInfo == null || NumberParser.toLong(payLayout.orderInfo.remainSecond) > 24 * 60 * 60 * 1000) {
            remainTimeLayout.setVisibility(View.GONE);
        } else {
            remainTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enabled when at least one non-null way is valid; a null or empty list, or one with no valid
     * way, disables it.
     */
    private void updateConfirmButton(List<PayWay> payWays) {
        if (payWays == null || payWays.isEmpty()) {
            confirmButton.setEnabled(false);
        } else {
            for (PayWay way : payWays) {
                if (way != null && way.isValid) {
                    confirmButton.setEnabled(true);
                    return;
                }
            }
            confirmButton.setEnabled(false);
        }
    }

    private void updateAmountDisplay(PayLayoutOutput payLayout) {
        //判断是否切分期价格展示
        if (payLayout.orderInfo != null) {
            // installmentPriceFlag other than 1 shows the full amount with a 14dp red currency
            // symbol. It also sets cashAmount and the button text. Flag 1 shows the top way's
            // installment price and tenor instead and leaves the button text and cashAmount
            // unchanged; if pickTopWay finds nothing, no view changes.
            if (payLayout.orderInfo.installmentPriceFlag != 1) {
                payAmountTitle.setVisibility(View.VISIBLE);
                payAmountView.setVisibility(View.VISIBLE);
                stagePriceLayout.setVisibility(View.GONE);
                SpannableString spanString = SpannableBuilder.create()
                        .appendStyled(getString(R.string.cash_rmb_symbol), DensityUtil.dp2px(this, 14.0F), ContextCompat.getColor(this, R.color.red_EB5640))
                        .append(payLayout.orderInfo.amount)
                        .build();
                payAmountView.setText(spanString);
                cashAmount = payLayout.orderInfo.amount;
                payButtonText = getString(R.string.cash_pay_immediately).concat(getString(R.string.cash_rmb_symbol)).concat(payLayout.orderInfo.amount);
                confirmButton.setText(payButtonText);
            } else {
                PayWay payWay = payPresenter.pickTopWay(payLayout.payWayList);
                if (payWay != null) {
                    payAmountTitle.setVisibility(View.GONE);
                    payAmountView.setVisibility(View.GONE);
                    stagePriceLayout.setVisibility(View.VISIBLE);
                    SpannableString spanStringFirst = SpannableBuilder.create()
                            .appendStyled(getString(R.string.cash_rmb_symbol), DensityUtil.dp2px(this, 14.0F), ContextCompat.getColor(this, R.color.red_EB5640))
                            .append(payWay.installmentPrice)
                            .build();
                    stagePayAmount.setText(spanStringFirst);
                    tennorNum.setText(getString(R.string.cash_stage_tennor_num, payWay.tenor));
                }
            }
        }
    }

    @Override
    public void showNeedPass(NeedPassOutput needPassOutput) {
        // The server's channel and method overwrite those on the selected PayWay object itself, so
        // later submits for this way use them.
        if(selectedPayWay != null) {
            selectedPayWay.payChannel = needPassOutput.payChannel;
            selectedPayWay.payMethod = needPassOutput.payMethod;
        }
        smsCodeType = needPassOutput.smsCodeType;
        // A non-zero smsCodeType means an SMS step follows; its hint is kept in creditCardNo and
        // shown as the SMS fragment's subtitle.
        if (smsCodeType != 0) {
            creditCardNo = needPassOutput.smsCodeHint;
        }
        if (!needPassOutput.creditCVV && !needPassOutput.creditValidity) {
            // Without card CVV or expiry checks: passwordType 1 confirms at once, and because
            // payVerifyType is then 1 the SMS variant uses type 6. passwordType 5 asks the caller
            // to open page 4. Any other value opens the password fragment, whose page-2 close
            // event confirms later.
            if (needPassOutput.passwordType == 1) {
                payVerifyType = needPassOutput.passwordType;
                if (smsCodeType != 0) {
                    payPresenter.confirmPay(selectedPayWay, createPayParameterWithVerify(selectedPayWay,payVerifyType == 3 ? 5 : 6));
                } else {
                    payPresenter.confirmPay(selectedPayWay, createPayParameter(selectedPayWay));
                }
            } else if(needPassOutput.passwordType == 5){
                payVerifyType = needPassOutput.passwordType;
                payCallBack.jumpOtherPage(4);
            } else {
                CashTracker.trackExposure(FullPayWayChooseActivity.this, "", "");
                payVerifyType = 3;
                PayPasswordFragment fragment = new PayPasswordFragment();
                currentFragment = fragment;
                fragment.setClosable(true);
                showFragment(fragment);
            }
        } else {
            // A required CVV or expiry date hands the payment to the presenter's credit-card flow
            // with both flags.
            payPresenter.startCreditCardPay(FullPayWayChooseActivity.this, paySdkConfig, totalAmount, selectedPayWay, needPassOutput.creditCVV, needPassOutput.creditValidity);
        }
    }

    @Override
    public void showResultPage(PayResult result) {
        // Same as showPayResult but commits the loading fragment too, so it works when no overlay
        // is showing.
        payResult = result;
        loading = false;
        if (loadingFragment == null) {
            loadingFragment = new LoadingAnimFragment();
        }
        currentFragment = loadingFragment;
        showFragment(loadingFragment);
        loadingFragment.showState(1, getString(R.string.cash_pay_success));
    }

    @Override
    public void showTitle(String content) {
        loading = false;
        // The string received becomes the transaction serial number used when verifying the SMS
        // code.
        tranSerialNo = content;
        PayMsgCodeFragment fragment = new PayMsgCodeFragment();
        fragment.setSubtitle(creditCardNo);
        fragment.setMode(getTracePageId());
        currentFragment = fragment;
        fragment.setClosable(true);
        showFragment(fragment);
    }

    @Override
    public void showSubtitle(String url) {
        loading = false;
        // If the SMS fragment is already up it starts verification with the stored serial, SMS
        // type and way; otherwise a fresh SMS fragment is opened.
        if (currentFragment instanceof PayMsgCodeFragment) {
            PayMsgCodeFragment fragment = (PayMsgCodeFragment) currentFragment;
            fragment.startVerify(tranSerialNo, smsCodeType, selectedPayWay);
        } else {
            PayMsgCodeFragment fragment = new PayMsgCodeFragment();
            fragment.setSubtitle(creditCardNo);
            fragment.setMode(getTracePageId());
            currentFragment = fragment;
            fragment.setClosable(true);
            showFragment(fragment);
        }
    }

     @Override
    public void showButtonText(String sms) {
        loading = false;
        // An empty value keeps the previous serial number instead of clearing it.
        if (!TextUtils.isEmpty(sms)) {
            tranSerialNo = sms;
        }
        if (currentFragment instanceof PayMsgCodeFragment) {
            PayMsgCodeFragment fragment = (PayMsgCodeFragment) currentFragment;
            fragment.onTransactionResult(tranSerialNo);
        } else {
            PayMsgCodeFragment fragment = new PayMsgCodeFragment();
            fragment.setSubtitle(creditCardNo);
            fragment.setMode(getTracePageId());
            currentFragment = fragment;
            fragment.setClosable(true);
            showFragment(fragment);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if(payWayAdapter == null) {
            return;
        }
        final PayWay payWay = payWayAdapter.getItem(position);
        // The button label follows the tapped row first: a combined-pay row gets the group-pay
        // label, every other row the pay-now label, both with totalAmount.
        if (payWay.payType == 8 && !TextUtils.isEmpty(payWay.combinedPayType)) {
            String needGroupPayStr = getString(R.string.cash_need_group_pay).concat(getString(R.string.cash_rmb_symbol)).concat(totalAmount);
            confirmButton.setText(needGroupPayStr);
        } else {
            payButtonText = getString(R.string.cash_pay_immediately).concat(getString(R.string.cash_rmb_symbol)).concat(totalAmount);
            confirmButton.setText(payButtonText);
        }
        // The tracking payload is a small JSON string holding the row's methodName.
        String payTypeValue = String.format("{\"payType\":\"%s\"}", payWay.methodName);
        CashTracker.trackEventWithParams(FullPayWayChooseActivity.this, "", "", payTypeValue);
        // An open payType 7 row with neither bank code nor bank name opens the secondary bank list
        // instead of selecting.
        if (payWay.payType == 7 && TextUtils.isEmpty(payWay.bankCode) && TextUtils.isEmpty(payWay.bankName) && payWay.openFlag) {
            showBankChangeForCard();
        } else if (!((payWay.payType == 4
                || payWay.payType == 5
                || payWay.payType == 7)
                && !payWay.openFlag)) {
            // payType 4 starts the stage flow unless a way came back from request code 2. It still
            // starts after that in the installment-price case, but only while chosenPayWay is
            // null.
            if (payWay != null && payWay.payType == 4
                    && (!payWayChanged || (payLayout != null && payLayout.orderInfo != null
                    && payLayout.orderInfo.installmentPriceFlag == 1 && chosenPayWay == null))) {
                payPresenter.startStagePay(FullPayWayChooseActivity.this, paySdkConfig, totalAmount, payWay);
            } else if (payWay != null && payWay.payType == 1 && TextUtils.isEmpty(payWay.bankName)) {
                // A type-1 row without a bank name sends users with identityAuthStatus 2 or 3 to
                // the auth page; anyone else gets the bank list.
                if(payWay.identityAuthStatus == 2 || payWay.identityAuthStatus == 3){
                    payCallBack.jumpOtherPage("payapp://hybrid.example/action/auth/auth?parameters={\"showAuthList\":0, \"code\":3,\"authOnce\":true}");
                } else {
                    showBankChange();
                }
            } else if (payWay.payType == 5) {
                selectedPayWay = payWay;
                payWayAdapter.setSelected(position);
                // Choosing another way cancels the pending state, so the next resume reloads the
                // layout instead of polling.
                paymentInProgress = false;
            } else if(payWay.payType == 8) {
                // A closed combined-pay row jumps to its opening page. An open row is selectable
                // only when valid; an open invalid row does nothing.
                if (!payWay.openFlag) {
                    payCallBack.jumpOtherPage(H5Url.CombinedPayOpen.getUrl());
                    CashTracker.trackEvent(FullPayWayChooseActivity.this, "", "");
                } else if(payWay.isValid) {
                    selectedPayWay = payWay;
                    payWayAdapter.setSelected(position);
                }
            } else {
                selectedPayWay = payWay;
                payWayAdapter.setSelected(position);
                paymentInProgress = false;
            }
        } else {
            // Closed rows jump to an auth or opening page. The type 5 and 7 URLs put bizId into
            // the %d placeholder.
            String jumpCode = "";
            if (payWay.payType == 4) {
                jumpCode = "payapp://hybrid.example/action/auth/auth?parameters={\"showAuthList\":1}";
            } else if (payWay.payType == 5) {
                jumpCode = String.format("payapp://hybrid.example/page/scp/openAccount?parameters={\"channelId\":\"NPC\",\"businessId\":%d}", bizId);
            } else if (payWay.payType == 10) {
                jumpCode = "";
            } else if (payWay.payType == 7) {
                jumpCode = String.format("payapp://hybrid.example/page/scp/shanfuOpen?parameters={\"channelId\":\"NPC\",\"businessId\":%d}", bizId);
            }
            payCallBack.jumpOtherPage(jumpCode);
        }
    }


    private void showFragment(CashBaseFragment fragment) {
        // Replaces whatever is in fl_pay. commitAllowingStateLoss lets presenter and bus callbacks
        // that arrive after onSaveInstanceState commit without the IllegalStateException a plain
        // commit would throw.
        FragmentTransaction fragmentRansaction = getSupportFragmentManager().beginTransaction();
        fragmentRansaction.replace(R.id.fl_pay, fragment);
        fragmentRansaction.commitAllowingStateLoss();
        fragmentContainer.setVisibility(View.VISIBLE);
        animateView(true, payContainer);
    }

    private void hideFragment() {
        // The backdrop hides at once while the panel slides out. The fragment is removed in the
        // same step, so the slide-out runs on the emptied container.
        fragmentContainer.setVisibility(View.GONE);
        animateView(false, payContainer);
        if(currentFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(currentFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void animateView(final boolean isIn, final View target) {
        // A call made while another slide is running changes nothing on the target, not even its
        // visibility.
        if (animationIdle) {
            Animation animation = AnimationUtils.loadAnimation(
                    this, isIn ? R.anim.cash_activity_translate_bottom_in : R.anim.cash_activity_translate_bottom_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animationIdle = false;
                    // The target is disabled for the duration of the slide so taps on a moving
                    // panel are ignored.
                    target.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!isIn) target.setVisibility(View.GONE);
                    animationIdle = true;
                    target.setEnabled(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            target.setAnimation(animation);
            // Raises the panel above its siblings so it slides over the backdrop and list.
            target.bringToFront();
            if (isIn) {
                target.setVisibility(View.VISIBLE);
            } else {
                target.setVisibility(View.GONE);
            }
        }
    }

    private void dispatchPay() {
        if (payPresenter != null) {
            // Marks the payment pending and clears the third-party status before submitting, so
            // the resume paths treat it as in flight. selectedPayWay is non-null here because
            // onClick returns early without one.
            paymentInProgress = true;
            thirdPayStatus = 0;
            switch (selectedPayWay.payType) {
                // payType 2 splits on payChannel 145 first, then on payCatagory 1, giving the
                // installment, credit or plain order submit.
                case 2:
                    if (selectedPayWay.payChannel == 145) {
                        payPresenter.submitInstallmentOrder(selectedPayWay, orderId, prePayOrderId, totalAmount);
                    } else {
                        if (selectedPayWay.payCatagory == 1) {
                            payPresenter.submitCreditOrder(selectedPayWay, orderId, prePayOrderId, totalAmount);
                        } else {
                            payPresenter.submitPayOrder(selectedPayWay, orderId, prePayOrderId, totalAmount);
                        }
                    }
                    break;
                case 3:
                    payPresenter.submitQuotaOrder(selectedPayWay, orderId, prePayOrderId, totalAmount);
                    break;
                // Types 6, 9 and 11 use the ByType submits, which also pass the platform id read
                // from the intent; any other payType only sets the two flags.
                case 6:
                    payPresenter.submitPayOrderByType(selectedPayWay, orderId, prePayOrderId, totalAmount, payChannelType);
                    break;
                case 9:
                    payPresenter.submitQuotaOrderByType(selectedPayWay, orderId, prePayOrderId, totalAmount, payChannelType);
                    break;
                case 11:
                    payPresenter.submitCreditOrderByType(selectedPayWay, orderId, prePayOrderId, totalAmount, payChannelType);
                    break;
            }
        }
    }

    @Override
    public void showBankChange() {
        // Lists the presenter's ways from the stored layout with the current selection marked; the
        // choice returns as a page-1 close event.
        List<PayWay> payWays = payPresenter.getPayWays(payLayout);
        FullBankChangeFragment fragment = new FullBankChangeFragment();
        currentFragment = fragment;
        fragment.setPayWays(selectedPayWay,payWays);
        fragment.setSelectedIndex(bizId);
        showFragment(fragment);
    }

    @Override
    public void showBankChangeForCard() {
        // Same as showBankChange, but the list comes from getSecondaryPayWays.
        List<PayWay> payWays = payPresenter.getSecondaryPayWays(payLayout);
        FullBankChangeFragment fragment = new FullBankChangeFragment();
        currentFragment = fragment;
        fragment.setPayWays(selectedPayWay,payWays);
        fragment.setSelectedIndex(bizId);
        showFragment(fragment);
    }

    @Override
    public void payAgain() {
        // Restarts the stage flow with the way returned from request code 2 when there is one,
        // otherwise with the current selection.
        if (chosenPayWay != null) {
            payPresenter.startStagePay(FullPayWayChooseActivity.this, paySdkConfig, totalAmount, chosenPayWay);
        } else {
            payPresenter.startStagePay(FullPayWayChooseActivity.this, paySdkConfig, totalAmount, selectedPayWay);
        }
    }


    @Override
    public void countDownFinish() {
        // When the timer runs out the presenter shows the bill-timeout dialog; this screen does
        // not close itself.
        payPresenter.showBillTimeoutDialog();
    }

    @Override
    public void showUserPayWay(CashUserInfoOutput cashUserInfoOutput, PayWay payWay, int lastIndex) {
        // Answer to loadQuotaUserInfo. A null body shows a network error. retCode "1001" posts the
        // open dialog to a Handler on the calling thread's looper, so it is shown after this
        // callback returns.
        if (cashUserInfoOutput == null) {
            ToastUtils.show(FullPayWayChooseActivity.this, getString(R.string.cash_network_error));
        } else if ("1001".equals(cashUserInfoOutput.retCode)) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CashOpenGoldDialogFragment fragment = new CashOpenGoldDialogFragment();
                    fragment.showDialog(getSupportFragmentManager(), new Bundle());
                }
            });
        } else if (payWay.payType == 7 && TextUtils.isEmpty(payWay.bankName)) {
            // A payType 7 way without a bank name opens the secondary bank list; a type 5 way goes
            // on to the password check for the current selection.
            showBankChangeForCard();
        } else if (payWay.payType == 5) {
            payPresenter.checkNeedPass(selectedPayWay,createPayParameter(selectedPayWay));
        } else {
            // Any other way becomes the selection at lastIndex and cancels the pending state.
            selectedPayWay = payWay;
            payWayAdapter.setSelected(lastIndex);
            paymentInProgress = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
