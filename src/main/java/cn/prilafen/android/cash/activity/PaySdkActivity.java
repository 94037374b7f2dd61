/*
 * Reads a parcelable payment configuration from the launching intent and copies its caller, device
 * and location values into the static AppConfig and LocationInfo2. It then asks a pay presenter
 * built by PayManager to load the cashier layout. The activity serves as that presenter's
 * CheckoutView: showLoading and hideLoading drive a Lottie spinner, and showPayLayout forwards the
 * same configuration to HalfPayActivity or FullPayWayChooseActivity and then closes. While
 * resumed, it listens on the EventBus and ends the flow on a pay error or a page-jump request.
 * initData depends on the fields that getIntentData fills.
 */
package cn.prilafen.android.cash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import cn.prilafen.android.cash.AppConfig;
import cn.prilafen.android.cash.CashResource;
import cn.prilafen.android.cash.bean.ConfirmPayModel;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.bean.pay.NeedPassOutput;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.presenter.ActivityInjector;
import cn.prilafen.android.cash.component.AbstractPayPresenter;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayManager;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.cash.util.NumberParser;
import cn.prilafen.android.cash.util.StringUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.cash.event.CashBaseEvent;
import cn.prilafen.android.cash.event.PayErrorEvent;
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.view.CheckoutView;
import cn.prilafen.android.cash.location.LocationInfo2;

import com.airbnb.lottie.LottieAnimationView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * Pay sdk 中间页
 */
@NBSInstrumented
public class PaySdkActivity extends CashBaseActivity implements CheckoutView {

    /**
     * Parcelable read from the "pay_sdk_parameter" extra; it stays null when the intent lacks that
     * extra, and showPayLayout passes it unchanged to the next page.
     */
    private BfPaySdkConfig paySdkConfig;
    /** 接入方业务订单号 */
    private String bizOrderId;
    /** 接入方标识 */
    private int platformId;
    /** 预支付订单号 支付ID */
    private String prePayOrderId;
    /**
     * 业务标识
     */
    private int bizId;
    /**
     * loading
     */
    private LottieAnimationView loadingView;
    /**
     * Request model shared with the presenter; initData sets its type and input before the
     * presenter starts.
     */
    private ConfirmPayModel confirmPayModel;
    /**
     * Built by PayManager in initData, and used again in showPayLayout to report that no pay way
     * is available.
     */
    private AbstractPayPresenter payPresenter;
    /**
     * Copied from the static AppConfig.payCallBack; it is handed to PayManager and used for page
     * jumps.
     */
    private PayCallBack payCallBack;

    @Override
    protected int getContentLayout() {
        return CashResource.CashLayout.cash_activity_pay_prepare;
    }

    @Override
    protected void getIntentData() {
        // There are three checks: config present, both order ids non-empty, callback present. Each
        // failure shows a toast and calls finishPage, but finish only requests closing, so the
        // method keeps running and more than one toast can appear.
        super.getIntentData();
        new ActivityInjector().inject(this);
        Intent intent = getIntent();
        if (null != intent) {
            paySdkConfig = intent.getParcelableExtra("pay_sdk_parameter");
        }
        //参数为空，toast提示，结束支付
        if (paySdkConfig == null || paySdkConfig.parameter == null) {
            ToastUtils.show(this,getString(CashResource.CashString.cash_parameter_is_empty));
            finishPage();
        } else {
            PaySdkParameter baseParameter = paySdkConfig.parameter;
            bizOrderId = baseParameter.bizOrderId;
            platformId = baseParameter.platformId;
            prePayOrderId = baseParameter.prePayOrderId;
            bizId = baseParameter.bizId;
            // Session and device values go into global static state in AppConfig, so they outlive
            // this activity and are visible to other classes.
            AppConfig.setUserId(baseParameter.phoneNumber);
            AppConfig.setToken(baseParameter.token);
            AppConfig.setChannelCode(baseParameter.appVersion);
            AppConfig.setAppVersion(baseParameter.appPValue);
            AppConfig.setAccountNo(baseParameter.deviceId);
            AppConfig.setMobile(baseParameter.deviceIdSm);
            AppConfig.setDeviceId(baseParameter.deviceIdXhy);
            // Coordinates arrive as strings and are parsed into LocationInfo2's static fields.
            LocationInfo2.latitude = NumberParser.parse(baseParameter.lat);
            LocationInfo2.longitude = NumberParser.parse(baseParameter.lon);
            LocationInfo2.setProvince(baseParameter.locateProvince);
            LocationInfo2.setCity(baseParameter.locateCity);
            LocationInfo2.setDistrict(baseParameter.locateDistrict);
            LocationInfo2.setStreet(baseParameter.locateStreet);
            // Only the two string order ids are required; platformId and bizId are ints and are
            // not checked.
            if (StringUtils.isEmpty(bizOrderId) || StringUtils.isEmpty(prePayOrderId)) {
                ToastUtils.show(this, getString(CashResource.CashString.cash_parameter_order_is_empty));
                finishPage();
            }
        }
        // This check runs even when the configuration itself was missing.
        payCallBack = AppConfig.payCallBack;
        if(payCallBack==null){
            ToastUtils.show(this,getString(CashResource.CashString.cash_parameter_callback_is_empty));
            finishPage();
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Stretches the window to fill the screen in both dimensions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // This can be null if the layout lacks the id, which is why showLoading and hideLoading
        // test it first.
        loadingView=(LottieAnimationView) findViewById(CashResource.CashId.lav_normal_loading);
    }

    @Override
    protected void initData() {
        super.initData();
        confirmPayModel = new ConfirmPayModel();
        confirmPayModel.type = ConfirmPayModel.TYPE.PAY_CONFIRM;
        // The presenter is created before the input because createPayLayoutInput is a presenter
        // method.
        payPresenter = new PayManager(confirmPayModel, this, this, payCallBack).getPayPresenter();
        confirmPayModel.input = payPresenter.createPayLayoutInput(bizOrderId, bizId, prePayOrderId, platformId);
        // The input must be set before start so that the layout request carries the order
        // identifiers.
        payPresenter.start();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Registration is paired with the unregister in onPause, so events posted while the page
        // is paused are not delivered here.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and acts on only two CashBaseEvent subclasses; others are ignored.
     * Clearing AppConfig.payCallBack means a later launch without a newly set callback is refused
     * by getIntentData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CashBaseEvent event) {
        if (event instanceof PayErrorEvent) {
            ToastUtils.show(this,((PayErrorEvent) event).errorMessage);
            AppConfig.payCallBack=null;
            finishPage();
        } else if (event instanceof PayJumpPageEvent) {
            PayJumpPageEvent jumpPage = (PayJumpPageEvent) event;
            payCallBack.jumpOtherPage(jumpPage.pageCode);
            AppConfig.payCallBack=null;
            finishPage();
        }
    }

    /**
     * This page shows no cashier UI of its own, so the text, pay-way, password and result
     * callbacks below are left empty.
     */
    @Override
    public void showTitle(String title) {

    }

    @Override
    public void showSubtitle(String subtitle) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showButtonText(String buttonTxt) {

    }

    @Override
    public void showPayWays(PayWay payWayUI, List<QuotaPayOutput> quotaPayPayWays) {

    }

    @Override
    public void showNeedPass(NeedPassOutput needPassOutput) {

    }

    @Override
    public void showPayLayout(PayLayoutOutput output) {
        // A null output, a null list and an empty list are all treated the same: failure is
        // reported with codes -1 and 0 plus the no-pay-way message, and the page closes.
        if(output==null||output.payWayList==null||output.payWayList.size()==0){
            payPresenter.payResultCallBack(-1,0,getString(CashResource.CashString.cash_order_no_pay_way));
            finishPage();
        }else{
            Intent intent=new Intent();
            intent.putExtra("pay_sdk_parameter",paySdkConfig);
            intent.putExtra("pay_way_title",output.cashierTitle);
            // cashierType 1 opens the half-screen page; any other value, including 0, opens the
            // full pay-way chooser.
            if(output.cashierType==1){
                intent.setClass(this, HalfPayActivity.class);
            }else{
                intent.setClass(this, FullPayWayChooseActivity.class);
            }
            startActivity(intent);
            // Closing after startActivity keeps this intermediate page out of the back stack.
            finish();
        }
    }

    @Override
    public void showPayResult(PayResult payResult) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showLoading() {
        if(loadingView!=null){
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loop(true);
            loadingView.playAnimation();
        }
    }

    @Override
    public void hideLoading() {
        if(loadingView!=null){
            loadingView.setVisibility(View.GONE);
            loadingView.cancelAnimation();
        }
    }

    /**
     * Common exit used by validation, event handling and the empty state.
     */
    public void finishPage() {
        finish();
    }

    @Override
    public void showEmptyState() {
        finishPage();
    }

    /**
     * Reports the view as active unconditionally, even while it is finishing.
     */
    @Override
    public boolean isActive() {
        return true;
    }

    /**
     * The lifecycle and key overrides from here on wrap the superclass call with instrumentation
     * begin/end calls and otherwise keep the default behavior.
     */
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
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
