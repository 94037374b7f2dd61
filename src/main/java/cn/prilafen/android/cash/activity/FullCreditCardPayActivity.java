/*
 * Runs a full-screen credit card payment: it collects the card's expiry date and three-digit
 * security code, then hands them to CreditCardPayPresenter, first through checkNeedPass and later
 * through pay, requestSmsCode or queryPayStatus. Password, SMS-code and loading screens are shown
 * as fragments in a sliding overlay. Those fragments report back through EventBus events, which
 * are only received between onResume and onPause. The event handler and the view callbacks share
 * several pieces of state: currentFragment, loadingShown and the inherited fields smsCode,
 * password, tranSerialNo, smsCodeType and creditCardNo.
 */
package cn.prilafen.android.cash.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.AppConfig;
import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.bean.pay.NeedPassOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.commonview.BFImageView;
import cn.prilafen.android.cash.commonview.CashCommonTextWatcher;
import cn.prilafen.android.cash.commonview.CashDateChooseView;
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
import cn.prilafen.android.cash.fragment.CashBaseFragment;
import cn.prilafen.android.cash.fragment.LoadingAnimFragment;
import cn.prilafen.android.cash.fragment.PayMsgCodeFragment;
import cn.prilafen.android.cash.fragment.PayPasswordFragment;
import cn.prilafen.android.cash.presenter.CreditCardPayPresenter;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.cash.view.NeedPassView;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;

import com.prilafen.keyboard.edittext.SafeEditText;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全屏信用卡支付页面
 */
@NBSInstrumented
public class FullCreditCardPayActivity extends CashPayBaseActivity implements CashDateChooseView.DateChooseListener, NeedPassView {
    private BFImageView bankIcon;
    private SafeEditText safeCodeEdit;
    private TextView validTipView;
    private TextView confirmButton;
    private CashDateChooseView validDateChooser;
    /**
     * Overlay frame that is shown while a fragment is visible; its visibility is what
     * onBackPressed checks.
     */
    private RelativeLayout fragmentContainer;
    /**
     * Fragment host that slides in and out; every panel fragment replaces the previous one here.
     */
    private FrameLayout payContainer;

    /**
     * Cleared while a slide animation runs, so that a second animatePanel call during that time is
     * skipped.
     */
    private boolean animationIdle = true;
    /**
     * True while the loading fragment shows a payment in progress; in that state the back key and
     * page-close events do not dismiss the overlay.
     */
    private boolean loadingShown = false;
    /**
     * Taken from intent extras; they decide which input rows are visible and whether the code is
     * read on confirm.
     */
    private boolean validTimeRequired = false;
    private boolean safeCodeRequired = false;
    /**
     * Confirm is enabled only when both flags are true; a field that is not required starts out
     * ready.
     */
    private boolean validDateReady = false;
    private boolean safeCodeReady = false;

    private BfPaySdkConfig paySdkConfig;
    private PayWay payWay;

    private CreditCardPayPresenter presenter;
    /**
     * The fragment that hideFragment removes; each show path reassigns it before or while showing.
     */
    private CashBaseFragment currentFragment;
    private LoadingAnimFragment loadingFragment;

    /**
     * Passed into every parameter builder call; validDate is year followed by month, and safeCode
     * holds the first three raw characters.
     */
    public String validDate, safeCode;
    private PayCallBack payCallBack;

    @Override
    protected int getContentLayout() {
        return R.layout.cash_activity_full_credit_card_pay;
    }

    /**
     * The empty page id is also handed to each code fragment through setMode.
     */
    @Override
    protected String getTracePageId() {
        return "";
    }

    @Override
    protected void initStatusBar(StatusBarConfig statusBarConfig) {
        // Pads the title bar below the status bar and switches the status bar to dark icons.
        statusBarConfig.titleBar(R.id.include_title).statusBarDarkFont(true, 1.0F).init();
        ((TextView) findViewById(R.id.cash_tv_header_title)).setText(getString(R.string.cash_credit_card_pay));
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // All of these come from extras set by the launcher, and any of them may be null or
            // false when absent.
            paySdkConfig = intent.getParcelableExtra("pay_sdk_parameter");
            totalAmount = intent.getStringExtra("total_amount");

            payWay = (PayWay) intent.getSerializableExtra("pay_way");
            safeCodeRequired = intent.getBooleanExtra("pay_safe_code", false);
            validTimeRequired = intent.getBooleanExtra("pay_valid_time", false);
        }
        // Without SDK parameters the order fields cannot be filled, so the user sees a toast and
        // the activity finishes through showError.
        if (paySdkConfig != null && paySdkConfig.parameter != null) {
            PaySdkParameter parameter = paySdkConfig.parameter;
            orderId = parameter.bizOrderId;
            payChannelType = parameter.platformId;
            prePayOrderId = parameter.prePayOrderId;
            bizId = parameter.bizId;
        } else {
            ToastUtils.showToast(this, getString(R.string.cash_parameter_is_empty));
            showError();
        }

        // The callback is read from a global; jump requests later call it directly.
        payCallBack = AppConfig.payCallBack;
        if (payCallBack == null) {
            ToastUtils.showToast(this, getString(R.string.cash_parameter_callback_is_empty));
            showError();
        }

        // For example, when safeCodeRequired is false, safeCodeReady starts true, so only the date
        // is needed before confirm is enabled.
        safeCodeReady = !safeCodeRequired;
        validDateReady = !validTimeRequired;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        bankIcon = (BFImageView) findViewById(R.id.bfiv_bank_icon);
        validTipView = (TextView) findViewById(R.id.tv_valid_tip);
        safeCodeEdit = (SafeEditText) findViewById(R.id.et_safe_code_tip);

        fragmentContainer = (RelativeLayout) findViewById(R.id.rl_fragment);
        payContainer = (FrameLayout) findViewById(R.id.fl_pay);

        confirmButton = (TextView) findViewById(R.id.btn_confirm);

        validDateChooser = (CashDateChooseView) findViewById(R.id.cdcv_valid);
        // The chooser reports its result through dateSelect.
        validDateChooser.addDateChooseListener(this);

        setOnClickListener(validTipView, confirmButton, findViewById(R.id.cash_tv_back));

        // Hidden rows are never validated, because their ready flags were already preset to true.
        findViewById(R.id.rl_valid).setVisibility(validTimeRequired ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_safe).setVisibility(safeCodeRequired ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // Built here instead of in initContentView because it needs bizId, which getIntentData has
        // already filled.
        presenter = new CreditCardPayPresenter(this, this, bizId);

        // Shows the typed digits in plain text instead of masking them.
        safeCodeEdit.setShowPlainText(true);
        safeCodeEdit.addTextChangedListener(new CashCommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly three characters count as ready; for example, "12" disables confirm and
                // "123" enables it if the date is also ready.
                safeCodeReady = !TextUtils.isEmpty(s) && s.length() == 3;
                confirmButton.setEnabled(validDateReady && safeCodeReady);
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Closes the secure keyboard once three characters are entered.
                if (s != null && s.length() >= 3) {
                    safeCodeEdit.hideSafeKeyboard();
                }
            }
        });
        safeCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus, the raw text is written back into the field and the cursor is moved to
                // its end.
                if (hasFocus && v instanceof SafeEditText) {
                    CashTracker.trackClick(FullCreditCardPayActivity.this, "", "");
                    SafeEditText safeEditText = (SafeEditText) v;
                    String rawText = safeEditText.getRawText();
                    if (!TextUtils.isEmpty(rawText)) {
                        safeEditText.setText(rawText);
                        safeEditText.setSelection(rawText.length());
                    }
                }
            }
        });

        // Fills in the card header only when a payment method was passed in.
        if (payWay != null) {
            bankIcon.setImageURL(payWay.logoUrl);
            ((TextView) findViewById(R.id.tv_card_name)).setText(presenter.getCardName(payWay));
            ((TextView) findViewById(R.id.tv_card_limit)).setText(getString(R.string.cash_single_pay_limit, payWay.singlePayAmount) + " " +
                    getString(R.string.cash_single_day_limit, payWay.singleDayAmount));
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Registering here and unregistering in onPause means fragment events that arrive while
        // the activity is paused are not handled.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CashBaseEvent event) {
        // Fragments post PageSwitchEvent when they open or close; only close events are acted on.
        if (event instanceof PageSwitchEvent) {
            PageSwitchEvent switchEvent = (PageSwitchEvent) event;
            if (switchEvent.isOpen) {
                return;
            }

            // While a payment is loading, a close is handed to the presenter and the overlay
            // stays.
            if (loadingShown) {
                presenter.onPageClosed();
                return;
            }

            // When pageConstant is 6 and an SMS code came back, payment is retried with mode 4 and
            // the overlay stays open for the loading state.
            smsCode = switchEvent.smsCode;
            if (switchEvent.pageConstant == 6 && !TextUtils.isEmpty(smsCode)) {
                presenter.pay(payWay, createFullPayParameter(payWay, 4, safeCode, validDate));
            } else {
                // Every other close first hides the overlay, then decides the follow-up.
                hideFragment();
                password = switchEvent.psw;
                // A password returned from page 2 pays with mode 5 when an SMS type is set, and
                // with the plain credit parameters otherwise.
                if (switchEvent.pageConstant == 2 && !TextUtils.isEmpty(password)) {
                    if (smsCodeType != 0) {
                        presenter.pay(payWay, createFullPayParameter(payWay, 5, safeCode, validDate));
                    } else {
                        presenter.pay(payWay, createCreditPayParameter(payWay, safeCode, validDate));
                    }
                } else if (switchEvent.pageConstant == 5) {
                    // When loadResult is 1, the result is reported, RESULT_OK is set and the
                    // activity finishes; when it is 2, the activity finishes unless errorCode is
                    // 190035.
                    if (switchEvent.loadResult == 1) {
                        presenter.reportPayResult(0, 0, "");
                        setResult(Activity.RESULT_OK);
                        showError();
                    } else if (switchEvent.loadResult == 2 && switchEvent.errorCode != 190035) {
                        showError();
                    }
                } else if (switchEvent.pageConstant == 6 && switchEvent.canLoadpayStatus) {
                    // Page 6 closing with canLoadpayStatus and no SMS code asks the presenter to
                    // query the payment status.
                    presenter.queryPayStatus(payWay, createPayParameter(payWay));
                }
            }
        } else if (event instanceof PayJumpPageEvent) {
            PayJumpPageEvent jumpEvent = (PayJumpPageEvent) event;
            // Forwards the page code to the host callback unchanged.
            payCallBack.jumpOtherPage(jumpEvent.pageCode);
        } else if (event instanceof PayErrorEvent) {
            // Any pay error clears the loading state; only page code 2 reopens the password
            // screen, carrying the error text.
            loadingShown = false;
            PayErrorEvent errorEvent = (PayErrorEvent) event;
            if (errorEvent.pageCode == 2) {
                PayPasswordFragment passwordFragment = new PayPasswordFragment();
                currentFragment = passwordFragment;
                showFragment(passwordFragment);
                passwordFragment.setClosable(true);
                passwordFragment.setTipMessage(errorEvent.errorMessage);
            }
        } else if (event instanceof PayRequestEvent) {
            PayRequestEvent requestEvent = (PayRequestEvent) event;
            // Request type 1 is delegated to the presenter; type 2 asks for an SMS code with the
            // current card inputs.
            if (requestEvent.requestType == 1) {
                presenter.onPayRequest();
            } else if (requestEvent.requestType == 2) {
                presenter.requestSmsCode(payWay, createCreditPayParameter(payWay, safeCode, validDate));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key first closes the date chooser, then a non-loading overlay, and only then
        // leaves the screen.
        if (validDateChooser != null && validDateChooser.getVisibility() == View.VISIBLE) {
            validDateChooser.showOrHideView(false);
            return;
        }
        // While loading, back skips this branch and reaches super.onBackPressed.
        if (!loadingShown && fragmentContainer != null && fragmentContainer.getVisibility() == View.VISIBLE) {
            hideFragment();
            return;
        }
        // Reached when no chooser or overlay is open, or while loading.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int vId = v.getId();
        // Closes the secure keyboard before opening the chooser so the two do not overlap.
        if (vId == R.id.tv_valid_tip) {
            CashTracker.trackClick(this, "", "");
            safeCodeEdit.hideSafeKeyboard();
            validDateChooser.showOrHideView(true);
        } else if (vId == R.id.cash_tv_back) {
            // The header back button finishes the activity right away, without going through the
            // overlay checks.
            showError();
        } else if (vId == R.id.btn_confirm) {
            CashTracker.trackClick(this, "", "");
            safeCodeEdit.hideSafeKeyboard();
            if (safeCodeRequired) {
                // This relies on the watcher enabling confirm only at exactly three characters, so
                // substring(0, 3) then reads the whole code.
                safeCode = safeCodeEdit.getRawText().substring(0, 3);
            }
            // Confirm does not pay directly; showNeedPass receives the verification requirements
            // and picks the next step.
            presenter.checkNeedPass(payWay, createCreditPayParameter(payWay, safeCode, validDate));
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showMessage(String message) {
        // Reuses a single loading fragment across calls; state 0 shows the in-progress message.
        loadingShown = true;
        if (loadingFragment == null) {
            loadingFragment = new LoadingAnimFragment();
        }
        currentFragment = loadingFragment;
        showFragment(loadingFragment);
        loadingFragment.showState(0, message);

        CashTracker.trackEvent(this, "", "全屏收银台信用卡支付正在付款");
    }

    @Override
    public void showPayResult(PayResult payResult) {
        // The loading fragment is already in the overlay, so this only switches it to state 1 and
        // does not call showFragment again.
        loadingShown = false;
        if (loadingFragment == null) {
            loadingFragment = new LoadingAnimFragment();
        }
        currentFragment = loadingFragment;
        loadingFragment.showState(1, getString(R.string.cash_pay_success));

        CashTracker.trackEvent(this, "", "全屏收银台信用卡支付付款成功");
    }

    @Override
    public void showCodeMessage(String codeMsg, int errorTime) {
        // State 2 shows the code message, and errorTime is passed to the fragment through
        // setErrorCode.
        loadingShown = false;
        if (loadingFragment == null) {
            loadingFragment = new LoadingAnimFragment();
        }
        currentFragment = loadingFragment;
        loadingFragment.showState(2, codeMsg);
        loadingFragment.setErrorCode(errorTime);

        CashTracker.trackEvent(this, "", "");
    }

    @Override
    public void showContent() {
        // Leaves the loading state and removes the current panel.
        loadingShown = false;
        hideFragment();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showTitle(String tranSerialNo) {
        loadingShown = false;
        // The serial number is kept for later showSubtitle and showButtonText calls.
        this.tranSerialNo = tranSerialNo;
        PayMsgCodeFragment codeFragment = new PayMsgCodeFragment();
        // creditCardNo holds the SMS hint set in showNeedPass when smsCodeType is non-zero.
        codeFragment.setSubtitle(creditCardNo);
        codeFragment.setMode(getTracePageId());
        currentFragment = codeFragment;
        codeFragment.setClosable(true);
        showFragment(codeFragment);
    }

    @Override
    public void showSubtitle(String timeTip) {
        loadingShown = false;
        // If the SMS fragment is already open, verification starts in place; otherwise a new code
        // fragment is opened.
        if (currentFragment instanceof PayMsgCodeFragment) {
            ((PayMsgCodeFragment) currentFragment).startVerify(tranSerialNo, smsCodeType, payWay);
        } else {
            PayMsgCodeFragment codeFragment = new PayMsgCodeFragment();
            codeFragment.setSubtitle(creditCardNo);
            codeFragment.setMode(getTracePageId());
            currentFragment = codeFragment;
            codeFragment.setClosable(true);
            showFragment(codeFragment);
        }
    }

    @Override
    public void showButtonText(String tranSerialNo) {
        loadingShown = false;
        // An empty serial keeps the previously stored one, so the fragment always gets the latest
        // known value.
        if (!TextUtils.isEmpty(tranSerialNo)) {
            this.tranSerialNo = tranSerialNo;
        }
        if (currentFragment instanceof PayMsgCodeFragment) {
            ((PayMsgCodeFragment) currentFragment).onTransactionResult(this.tranSerialNo);
        } else {
            PayMsgCodeFragment codeFragment = new PayMsgCodeFragment();
            codeFragment.setSubtitle(creditCardNo);
            codeFragment.setMode(getTracePageId());
            currentFragment = codeFragment;
            codeFragment.setClosable(true);
            showFragment(codeFragment);
        }
    }

    @Override
    public void showError() {
        // Every error path ends the activity; no in-page error view is shown.
        finish();
    }

    private void showFragment(CashBaseFragment fragment) {
        // commitAllowingStateLoss lets a panel be swapped in even after state has been saved, at
        // the cost of that change not being restored.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_pay, fragment);
        transaction.commitAllowingStateLoss();
        // The overlay is shown before the slide-in, so the animation plays over it.
        fragmentContainer.setVisibility(View.VISIBLE);
        animatePanel(true, payContainer);
    }

    private void hideFragment() {
        // The overlay is hidden at once, while the slide-out and the fragment removal follow.
        fragmentContainer.setVisibility(View.GONE);
        animatePanel(false, payContainer);
        // When no fragment was ever shown, only the views are hidden.
        if (currentFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(currentFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void animatePanel(final boolean isIn, final View target) {
        // If an animation is still running, the call does nothing at all, including the visibility
        // change.
        if (animationIdle) {
            Animation animation = AnimationUtils.loadAnimation(this, isIn ? R.anim.cash_activity_translate_bottom_in : R.anim.cash_activity_translate_bottom_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The target is disabled for the duration of the slide so taps do not reach it
                    // mid-animation.
                    animationIdle = false;
                    target.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Sets GONE again at the end of a slide-out; it was already set when the
                    // animation started.
                    if (!isIn) {
                        target.setVisibility(View.GONE);
                    }
                    animationIdle = true;
                    target.setEnabled(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // setAnimation starts the animation on the next draw, which the visibility change
            // below triggers.
            target.setAnimation(animation);
            target.bringToFront();
            // Visibility is switched immediately: for example, showFragment makes the host VISIBLE
            // and it slides in from the bottom.
            if (isIn) {
                target.setVisibility(View.VISIBLE);
            } else {
                target.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showNeedPass(NeedPassOutput passOutput) {
        // Copies the channel and method chosen by the check into payWay, so later parameter builds
        // use them.
        if (payWay != null) {
            payWay.payChannel = passOutput.payChannel;
            payWay.payMethod = passOutput.payMethod;
        }
        // A non-zero SMS type makes later payments use the full parameter modes and switches the
        // code fragment subtitle to the hint.
        smsCodeType = passOutput.smsCodeType;
        if (smsCodeType != 0) {
            creditCardNo = passOutput.smsCodeHint;
        }

        // passwordType 1 pays at once, with mode 6 when SMS is involved.
        if (passOutput.passwordType == 1) {
            payVerifyType = passOutput.passwordType;

            if (smsCodeType != 0) {
                presenter.pay(payWay, createFullPayParameter(payWay, 6, safeCode, validDate));
            } else {
                presenter.pay(payWay, createCreditPayParameter(payWay, safeCode, validDate));
            }
        } else if (passOutput.passwordType == 5) {
            // passwordType 5 leaves the flow to the host callback with page code 4.
            payVerifyType = passOutput.passwordType;
            payCallBack.jumpOtherPage(4);
        } else {
            CashTracker.trackEvent(this, "", "");
            // Any other type asks for a password; the password fragment reports back through a
            // PageSwitchEvent on page 2.
            payVerifyType = 3;
            PayPasswordFragment passwordFragment = new PayPasswordFragment();
            currentFragment = passwordFragment;
            passwordFragment.setClosable(true);
            showFragment(passwordFragment);
        }
    }

    @Override
    public void dateSelect(String year, String month) {
        // A partial selection is ignored and leaves the previous date in place.
        if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(month)) {
            validDateReady = true;
            // Plain concatenation: year "2027" and month "05" give "202705".
            validDate = year + month;
            validTipView.setText(getString(R.string.cash_valid_month_and_year, month, year));

            // Enables confirm only if the security code is also ready, or not required.
            confirmButton.setEnabled(validDateReady && safeCodeReady);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override below wraps the super call between performance-tracing begin and
        // end hooks and otherwise keeps the default behaviour.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing, then defers to the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    protected void onRestart() {
        // Marks the start and end of the restart for tracing.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    protected void onStart() {
        // Tells the tracing state monitor that the activity has started.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    protected void onStop() {
        // Tells the tracing state monitor that the activity has stopped.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
