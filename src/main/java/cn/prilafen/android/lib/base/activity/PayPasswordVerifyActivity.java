/*
 * Hosts a pay-password check as a layered screen that shows one of several fragments and talks to
 * them through EventBus pay events. In the order-confirmation flow (pay info page type 1) it holds
 * three pages (password entry, order info and payment choice), queries the user's payment methods
 * on every resume, and lets the payment fragment report choices back through the listener
 * callbacks. Submitting a password encrypts it, sends it to the check endpoint and, on acceptance,
 * ends with an OK result after an optional success animation. Failures show a tip, a find-password
 * dialog, a toast, or route to a verification page and close as cancelled. The result goes to the
 * caller either as an EventBus event or as the activity result, depending on an intent flag.
 */
package cn.prilafen.android.lib.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.dialog.ConfirmDialog;
import cn.prilafen.android.general.GeneralResources;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.LibFindPwdInput;
import cn.prilafen.android.lib.base.beans.LibFindPwdOutput;
import cn.prilafen.android.lib.base.beans.LibPayInfo;
import cn.prilafen.android.lib.base.beans.LibPayPwdCheckInput;
import cn.prilafen.android.lib.base.beans.LibPayPwdCheckOutput;
import cn.prilafen.android.lib.base.beans.Payment;
import cn.prilafen.android.lib.base.beans.QueryPaymentsInput;
import cn.prilafen.android.lib.base.beans.QueryPaymentsOutput;
import cn.prilafen.android.lib.base.beans.SetDefaultPaymentInput;
import cn.prilafen.android.lib.base.common.util.CryptoUtil;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.event.LibBaseEvent;
import cn.prilafen.android.lib.base.event.LibPasswordVerifyEvent;
import cn.prilafen.android.lib.base.event.LibPayEvent;
import cn.prilafen.android.lib.base.fragment.LibChoosePaymentFragment;
import cn.prilafen.android.lib.base.fragment.LibPasswordVerifyFragment;
import cn.prilafen.android.lib.base.fragment.LibPayOrderInfoFragment;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.ApiUrls;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.VccApi;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.baseadapter.FragmentSwitcher;
import cn.prilafen.android.lib.base.ui.baseadapter.PaymentAdapter;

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

@NBSInstrumented
public class PayPasswordVerifyActivity extends BaseActivity implements PaymentAdapter.PaymentActionListener {
    private RelativeLayout loadingLayout;
    private TextView titleView;
    private FrameLayout payLayout;
    private LottieAnimationView loadingAnimation;
    private LottieAnimationView successAnimation;

    /**
     * Switches among pageFragments by list index, so page codes in pay events and page types
     * double as indexes into that list.
     */
    private FragmentSwitcher pageAdapter;
    private List<Fragment> pageFragments;

    private LibPayInfo payInfo;

    private LibPasswordVerifyFragment passwordVerifyFragment;
    private LibPayOrderInfoFragment payOrderInfoFragment;
    private LibChoosePaymentFragment choosePaymentFragment;
    /**
     * The page the screen opened on; back presses return here before they close the screen.
     */
    private int initialPageType = 0;
    /**
     * The page now shown; the loading title and the back-press check both read it.
     */
    private int currentPageType = 0;

    /**
     * Read from the pay info: 1 removes the background dim, and any nonzero value skips the
     * success animation.
     */
    private int showStyle = 0;

    private ConfirmDialog confirmDialog;
    /**
     * When true, results are posted as LibPasswordVerifyEvent on EventBus instead of being set
     * with setResult.
     */
    private boolean useEventBusNotify = false;

    public String channelId;

    private String pageCode = "180030007001";
    private String statisticsPageName = "主扫收银台选择支付方式页-添加银行卡";


    /**
     * Taken from the last payment query and passed on when opening the SCP account page; it stays
     * 0 until a query succeeds.
     */
    private int bankCardStatus;

    /**
     * Runs the delayed finish after the success animation; back press clears it so a cancelled
     * screen is not finished a second time with OK.
     */
    private final Handler handler = new Handler();

    @Override
    protected boolean immersionEnabled() {
        return false;
    }

    @Override
    protected int getContentLayout() {
        return GeneralResources.Layout.lib_activity_pay_password_verify;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // The extra key "chanel_id" below is read exactly as spelled, so callers must use the
            // same spelling.
            payInfo = intent.getParcelableExtra("pay_info");
            useEventBusNotify = intent.getBooleanExtra("is_use_event_bus_notify", false);
            channelId = intent.getStringExtra("chanel_id");
        }
        // Reading this after the intent block means a missing intent or pay info falls back to
        // style 0, the dimmed window with the success animation.
        showStyle = payInfo == null ? 0 : payInfo.showStyle;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // configureWindow reads showStyle, so the intent data has to be loaded before this point.
        configureWindow();

        loadingLayout = (RelativeLayout) findViewById(GeneralResources.Id.loading_layout);
        loadingAnimation = (LottieAnimationView) findViewById(GeneralResources.Id.lib_animation_loading);
        successAnimation = (LottieAnimationView) findViewById(GeneralResources.Id.lib_animation_success);
        titleView = (TextView) findViewById(GeneralResources.Id.tv_title);

        payLayout = (FrameLayout) findViewById(GeneralResources.Id.fl_pay_layout);
    }

    @Override
    protected void initData() {
        super.initData();

        pageFragments = new ArrayList<>();
        payOrderInfoFragment = new LibPayOrderInfoFragment();
        passwordVerifyFragment = new LibPasswordVerifyFragment();
        choosePaymentFragment = new LibChoosePaymentFragment();

        // Page type 1 builds the three-page flow; the list order fixes the indexes, with password
        // entry at 0, order info at 1 and payment choice at 2, and the flow opens on order info.
        if (payInfo != null && payInfo.pageType == 1) {
            initialPageType = payInfo.pageType;
            currentPageType = payInfo.pageType;

            payOrderInfoFragment.setPayInfo(payInfo);
            passwordVerifyFragment.setPayInfo(payInfo);
            choosePaymentFragment.setItemListener(this);

            pageFragments.add(passwordVerifyFragment);
            pageFragments.add(payOrderInfoFragment);
            pageFragments.add(choosePaymentFragment);

            pageAdapter = new FragmentSwitcher(this, GeneralResources.Id.fl_pay_layout, pageFragments);
            pageAdapter.select(1);
        } else {
            // Any other page type, including a null payInfo, shows the password fragment alone at
            // index 0.
            passwordVerifyFragment.setPayInfo(payInfo);
            pageFragments.add(passwordVerifyFragment);
            pageAdapter = new FragmentSwitcher(this, GeneralResources.Id.fl_pay_layout, pageFragments);
            pageAdapter.select(0);
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Registering on resume and unregistering on pause means fragment events are handled only
        // while this screen is in the foreground.
        EventBus.getDefault().register(this);
        if(payInfo!=null && payInfo.pageType == 1){
            // Querying on every resume refreshes the card list after the user returns from an
            // add-card or account page.
            queryPayments();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LibBaseEvent baseEvent) {
        if (baseEvent instanceof LibPayEvent) {
            LibPayEvent payEvent = (LibPayEvent) baseEvent;
            // Event type 1 finishes with the given result, 2 switches to the page index in
            // pageCode, 3 starts password recovery, and 4 submits the entered password for
            // checking.
            if (payEvent.eventType == 1) {
                finishWithResult(payEvent.payResult);
            } else if (payEvent.eventType == 2) {
                currentPageType = payEvent.pageCode;
                switchPage(currentPageType);
            } else if (payEvent.eventType == 3) {
                findPayPassword();
            } else if (payEvent.eventType == 4) {
                verifyPayPassword(payEvent.password);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, GeneralResources.Anim.lib_activity_translate_bottom_out);
    }

    @Override
    public void onBackPressed() {
        // On a secondary page, for example payment choice (2) opened from order info (1), back
        // returns to the initial page instead of closing.
        if (initialPageType != currentPageType) {
            currentPageType = initialPageType;
            switchPage(currentPageType);
        } else {
            handler.removeCallbacksAndMessages(null);
            // This cancel event is posted whether or not useEventBusNotify is set, so EventBus
            // listeners hear of a back-press cancel even when the caller also gets an activity
            // result.
            EventBus.getDefault().post(new LibPasswordVerifyEvent(Activity.RESULT_CANCELED));
            super.onBackPressed();
        }
    }


    private void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wmlp = window.getAttributes();
            // Style 1 shows the window with no dim behind it; every other style dims the
            // background to half.
            wmlp.dimAmount = showStyle == 1 ? 0f : 0.5f;
            window.setAttributes(wmlp);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Hides the fragment area behind a looping loading animation; the title follows the current
     * page, with the confirm-to-pay text on page 1 and the enter-password text elsewhere.
     */
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.GONE);
        loadingAnimation.setVisibility(View.VISIBLE);
        successAnimation.setVisibility(View.GONE);
        titleView.setText(getString(currentPageType == 1 ? GeneralResources.Strings.lib_confirm_to_pay : GeneralResources.Strings.lib_please_input_pwd));
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();
    }

    private void showSuccessAndFinish() {
        // Nonzero styles return OK at once; style 0 plays the success animation once and finishes
        // two seconds later through the handler.
        if (showStyle != 0) {
            finishWithResult(Activity.RESULT_OK);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.GONE);
            loadingAnimation.setVisibility(View.GONE);
            if (successAnimation == null) successAnimation = (LottieAnimationView) findViewById(GeneralResources.Id.lib_animation_success);
            successAnimation.setVisibility(View.VISIBLE);
            titleView.setText(getString(currentPageType == 1 ? GeneralResources.Strings.lib_confirm_to_pay : GeneralResources.Strings.lib_please_input_pwd));
            successAnimation.loop(false);
            successAnimation.playAnimation();

            // Let the success animation play before closing
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishWithResult(Activity.RESULT_OK);
                }
            }, 2000);
        }
    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        payLayout.setVisibility(View.VISIBLE);

        // Both animations are cancelled only if they are running, so calling this after either
        // view or neither is safe.
        if (loadingAnimation.isAnimating()) loadingAnimation.cancelAnimation();
        if (successAnimation.isAnimating()) successAnimation.cancelAnimation();
    }

    private void finishWithResult(int resultCode) {
        if (useEventBusNotify) {
            // Only a successful check in the three-page flow carries the chosen payment's name,
            // type and card number; every other result posts just the code.
            if(resultCode == Activity.RESULT_OK && payInfo!=null && payInfo.pageType ==1){
                EventBus.getDefault().post(new LibPasswordVerifyEvent(resultCode, payInfo.paymentName, payInfo.paymentType, payInfo.bindingCardNo));
            }else{
                EventBus.getDefault().post(new LibPasswordVerifyEvent(resultCode));
            }

        } else {
            setResult(resultCode);
        }
        finish();
    }

    private void verifyPayPassword(String password) {
        showLoading();

        LibPayPwdCheckInput input = new LibPayPwdCheckInput();
        // A null payInfo sends check type and business code 0; the password is never sent in plain
        // form and goes through CryptoUtil.encrypt first.
        input.checkType = payInfo == null ? 0 : payInfo.checkType;
        input.password = CryptoUtil.encrypt(password);
        input.bizCode = payInfo == null ? 0 : payInfo.bizCode;
        NetClient.request(PayPasswordVerifyActivity.this, ApiUrls.CHECK_PAY_PASSWORD, input, new NetCallback<LibPayPwdCheckOutput>() {
            @Override
            public void onSuccess(LibPayPwdCheckOutput output, boolean formCache) {
                // An empty result means the password was accepted
                if (output == null) {
                    showSuccessAndFinish();
                } else {
                    // A non-null body carries a nextAction code that handleVerifyError turns into
                    // a verification page before closing as cancelled.
                    hideLoading();
                    handleVerifyError(output.nextAction);
                }
            }

            @Override
            public void onError(NetError error) {
                hideLoading();
                // One error code shows its message as an inline tip on the password page, two
                // codes offer password recovery in a dialog, and any other code shows a toast.
                switch (error.getErrorCode()) {
                    case 91080001:
                        passwordVerifyFragment.showTip(error.getErrorMessage());
                        break;
                    case 91080002:
                    case 91080003:
                        showFindPasswordDialog(error.getErrorMessage());
                        break;
                    default:
                        ToastUtils.showToast(PayPasswordVerifyActivity.this, error.getErrorMessage());
                        break;
                }
            }
        });
    }

    private void findPayPassword() {
        LibFindPwdInput input = new LibFindPwdInput();
        // Recovery uses the logged-in user's phone number; the password type is sent as 2.
        input.phoneNumber = LoginFacade.getPhoneNumber();
        input.pwdType = 2;

        showLoading();

        NetClient.request(PayPasswordVerifyActivity.this, ApiUrls.FIND_PAY_PASSWORD, input, new NetCallback<LibFindPwdOutput>() {
            @Override
            public void onSuccess(LibFindPwdOutput output, boolean formCache) {
                hideLoading();
                // A returned style code is routed like a verify error, which opens a verification
                // page and closes the screen; a null body just leaves the current page showing.
                if (output != null) handleVerifyError(output.style);
            }

            @Override
            public void onError(NetError error) {
                hideLoading();
                // The toast uses the base context here, unlike the other error toasts, which use
                // the activity.
                ToastUtils.showToast(PayPasswordVerifyActivity.this.getBaseContext(), error.getErrorMessage());
            }
        });
    }

    // Opens the verification page matching the given code, then closes as cancelled
    private void handleVerifyError(int error) {
        switch (error) {
            case 93030013:
                UrlRouter.open(this, "prilafen://hybrid/page/user/verifyPayPwdBankCard");
                break;
            case 93030014:
                UrlRouter.open(this, "prilafen://hybrid/page/user/verifyPayPwdIdCard");
                break;
            case 93030015:
                UrlRouter.open(this, "prilafen://hybrid/page/user/verifyPayPwdSms");
                break;
            case 93030020:
                UrlRouter.open(this, "prilafen://hybrid/page/user/verifyPayPwdFace");
                break;
            default:
                // Unknown codes fall back to the same SMS verification page as its explicit case.
                UrlRouter.open(this, "prilafen://hybrid/page/user/verifyPayPwdSms");
                break;
        }
        finishWithResult(Activity.RESULT_CANCELED);
    }

    private void showFindPasswordDialog(String msg) {
        // The dialog has an empty title; confirming dismisses it and starts recovery through
        // findPayPassword, while cancelling only dismisses it and leaves the user on the password
        // page.
        confirmDialog = ConfirmDialog.create(this, "", msg, getString(GeneralResources.Strings.lib_find_back_password), getString(GeneralResources.Strings.lib_cancel), new ConfirmDialog.Callback2() {
            @Override
            public void onComplete() {
                confirmDialog.dismiss();
                findPayPassword();
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }


    @Override
    public void onAddScpClick() {
        // Passes bankCardStatus from the most recent payment query as a query parameter.
        UrlRouter.open(this, String.format("prilafen://hybrid/action/scp/openScpAccount?bankCardStatus=%s", bankCardStatus));
    }

    @Override
    public void onPaymentSelected(Payment payment, boolean isBankCard) {
        // Only a non-null bank card updates payInfo, the order page and the server default; any
        // other choice just returns to order info unchanged.
        if (isBankCard && payment != null) {
            payInfo.payIconUrl = payment.getBankLogo();
            payInfo.bindingCardNo = payment.getBindingCardNo();
            payInfo.paymentType = payment.getPaymentType();
            payInfo.paymentName = payment.getPaymentName();
            payOrderInfoFragment.setPayInfo(payInfo);
            payOrderInfoFragment.refreshView();
            payOrderInfoFragment.setSubmitEnabled(true);
            // Also saves the choice as the server-side default, so the next query's "Y" default
            // matches it.
            setDefaultPayment(payment.getPaymentType(), payment.getAccId());
        }
        // Every selection, bank card or not, returns to the order-info page at index 1.
        currentPageType = 1;
        switchPage(currentPageType);
    }

    @Override
    public void onAddBankCardClick() {
        // Each SCP channel logs a different event code; other channels log nothing before opening
        // the account page.
        if ("SCP_SCAN".equals(channelId)) trackScpEvent("10118000250003", "添加银行卡");
        if ("SCP_PAY".equals(channelId)) trackScpEvent("10118000260002", "添加银行卡");

        UrlRouter.open(this, "prilafen://hybrid/action/scp/openFpAccount");
    }

    private void queryPayments() {
        // This uses the progress dialog from the base class, not the loading layout used by the
        // password calls.
        showProgressDialog();
        QueryPaymentsInput input = new QueryPaymentsInput();
        if (payInfo != null) {
            input.txnAmt = payInfo.payMoney;
        }

        NetClient.request(VccApi.QUICK_PAYMENT_QUERY, input, new NetCallback<QueryPaymentsOutput>() {
            @Override
            public void onSuccess(QueryPaymentsOutput output, boolean isCache) {
                dismissProgressDialog();
                // With a usable card, submit is enabled and the first bank entry flagged "Y" as
                // default fills payInfo; if none is flagged, payInfo keeps its earlier payment
                // fields. Without a usable card, submit stays disabled.
                if (output.haveAvailableCard) {
                    payOrderInfoFragment.setSubmitEnabled(true);
                    if(output.bankList!=null && output.bankList.size()>0 ){
                        for(Payment payment: output.bankList){
                            if("Y".equals(payment.getIsDefault())){
                                payInfo.payIconUrl = payment.getBankLogo();
                                payInfo.bindingCardNo = payment.getBindingCardNo();
                                payInfo.paymentType = payment.getPaymentType();
                                payInfo.paymentName = payment.getPaymentName();
                                break;
                            }
                        }
                    }

                } else {
                    payOrderInfoFragment.setSubmitEnabled(false);
                }
                payOrderInfoFragment.setPayInfo(payInfo);
                payOrderInfoFragment.refreshView();
                // The choice page always gets the new list, even when no card is usable.
                choosePaymentFragment.setPayments(output.bankList);
                bankCardStatus = output.bankCardStatus;
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                ToastUtils.showToast(PayPasswordVerifyActivity.this, error.getErrorMessage());
                // Without a payment list the flow can't go on, so a failed query closes the screen
                // as cancelled.
                finishWithResult(Activity.RESULT_CANCELED);
            }
        });
    }

    private void setDefaultPayment(String paymentType, String accId) {
        SetDefaultPaymentInput input = new SetDefaultPaymentInput();
        input.paymentType = paymentType;
        input.accId = accId;
        // Both callbacks are empty, so the outcome of saving the default has no effect on this
        // screen.
        NetClient.request(VccApi.DEFAULT_PAY_METHOD, input, new NetCallback() {

            @Override
            public void onSuccess(Object obj, boolean isCache) {

            }

            @Override
            public void onError(NetError error) {

            }
        });
    }

    private void switchPage(int pageCode) {
        // pageCode is used as an index into pageFragments; see initData for the order.
        if (pageAdapter != null) pageAdapter.switchTo(pageCode);
        if (passwordVerifyFragment != null) {
            // Password input is only active on the password page
            if (pageCode == 0) {
                passwordVerifyFragment.setInputEnabled(true);
            } else {
                passwordVerifyFragment.setInputEnabled(false);
            }
        }
    }

    public void trackScpEvent(String pageCode, String itemPosition) {
        // Tracking fires only for the two SCP channel ids; any other channel, or a null one, logs
        // nothing.
        if ("SCP_SCAN".equals(channelId) || "SCP_PAY".equals(channelId)) {
            StatHelper.trackEventTyped(pageCode, itemPosition);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // In the password-only flow, input is turned back on whenever the window regains focus,
        // for example after a dialog or toast takes focus; the three-page flow leaves this to
        // switchPage.
        if (hasFocus && (payInfo == null || payInfo.pageType != 1)) {
            passwordVerifyFragment.setInputEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Performance instrumentation wraps each lifecycle call, with begin hooks before super and
        // end hooks after it, so the measured span covers the base-class work.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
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
        // The stop is reported to the state monitor before super runs; there is no end hook here,
        // unlike the other lifecycle calls.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
