/*
 * Pays one order by splitting it between a quota pay way (selectedPayWay, whose amount is pinned
 * to its available quota) and a second pay way (combinedPayWay) that covers the remainder.
 * getIntentData reads the order and both pay ways. initData builds one shared ConfirmPayModel and
 * a presenter, and that presenter reports back through the CheckoutView callbacks such as
 * showPayLayout, showNeedPass and showPayResult. Picking a pay way runs refreshPayWay, then
 * loadNeedPassword, then showNeedPass, which decides whether CVV and validity are asked for.
 * Password and SMS fragments send PageSwitchEvents over EventBus. onMessageEvent turns those
 * events into pay requests, and payingInProgress switches page closing to a quit dialog while a
 * payment runs.
 */
package cn.prilafen.android.cash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.AppConfig;
import cn.prilafen.android.cash.CashResource;
import cn.prilafen.android.cash.bean.ConfirmPayModel;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.bean.pay.CombinedInput;
import cn.prilafen.android.cash.bean.pay.NeedPassOutput;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.commonview.BFImageView;
import cn.prilafen.android.cash.commonview.CashCommonTextWatcher;
import cn.prilafen.android.cash.commonview.CashDateChooseView;
import cn.prilafen.android.cash.component.AbstractPayPresenter;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayManager;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.cash.track.CashTracker;
import cn.prilafen.android.cash.event.CashBaseEvent;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.event.PayErrorEvent;
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.event.PayRequestEvent;
import cn.prilafen.android.cash.fragment.CashBaseFragment;
import cn.prilafen.android.cash.fragment.GroupDebitPayFragment;
import cn.prilafen.android.cash.fragment.LoadingAnimFragment;
import cn.prilafen.android.cash.fragment.PayMsgCodeFragment;
import cn.prilafen.android.cash.fragment.PayPasswordFragment;
import cn.prilafen.android.cash.util.CardNoMasker;
import cn.prilafen.android.cash.util.DensityUtil;
import cn.prilafen.android.cash.util.SpannableBuilder;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.cash.view.CheckoutView;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;

import com.airbnb.lottie.LottieAnimationView;
import com.prilafen.keyboard.edittext.SafeEditText;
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
 * 组合支付
 */
@NBSInstrumented
public class GroupPayActivity extends CashPayBaseActivity implements CashDateChooseView.DateChooseListener, CheckoutView{
    /**
     * Rows for card validity and CVV entry; showNeedPass shows both when either creditCVV or
     * creditValidity is set and hides both otherwise.
     */
    private RelativeLayout validLayout, safeLayout;//信用卡专用
    /**
     * Both rows open the pay way chooser; refreshPayWay shows selectTypeLayout only while no
     * combinedPayWay is chosen.
     */
    private RelativeLayout changeTypeLayout, selectTypeLayout;
    private BFImageView bankIcon;
    private TextView bankNameText, bankCashText;
    /**
     * The one request model every presenter call works from; its input fields are overwritten
     * before each request and handed over again with setRequestModel.
     */
    private ConfirmPayModel confirmPayModel;

    /**
     * selectedPayWay pays up to its availableQuota, and combinedPayWay pays the rest;
     * combinedPayWay can be swapped from the chooser fragment.
     */
    private PayWay selectedPayWay, combinedPayWay;//组合支付方式的类型

    private RelativeLayout fragmentLayout;//弹出页面的遮罩层
    private FrameLayout payFrameLayout;//弹出页面的容器
    /**
     * The fragment that hideFragment removes and that the SMS callbacks check before reusing; it
     * is not cleared after removal.
     */
    private CashBaseFragment currentFragment;
    /**
     * Created once in initData and reused for every chooser opening; showPayLayout fills it with
     * pay ways.
     */
    private GroupDebitPayFragment groupDebitFragment;

    private BfPaySdkConfig paySdkConfig;
    private PayLayoutOutput payLayoutOutput;
    /**
     * The latest verification requirements; onConfirmClick reads passwordType from it without a
     * null check, so it must be set before confirm is pressed.
     */
    private NeedPassOutput needPassOutput;
    private AbstractPayPresenter payPresenter;
    private PayCallBack payCallBack;
    /**
     * Set by showPayResult and passed to payCallBack when the success page closes.
     */
    private PayResult payResult;

    /**
     * True from showButtonText until a result, error, SMS or content callback clears it; while
     * true, a closing page opens the quit dialog instead of continuing.
     */
    private boolean payingInProgress = false;//支付过程是否正在进行
    /**
     * Set together with safeCodeRequired in showNeedPass; only safeCodeRequired is read, in
     * onConfirmClick.
     */
    private boolean creditInfoRequired = false;
    private boolean safeCodeRequired = false;
    /**
     * When the credit rows are shown, confirm is enabled only when both flags are true.
     */
    private boolean validDateSelected = false, safeCodeFilled = false;
    /**
     * animateView does nothing while this is false, so a show or hide requested mid-animation is
     * dropped, including its visibility change.
     */
    private boolean animationIdle = true;

    /**
     * Reused for the progress and success states; a payment error replaces it with a fresh
     * instance before showing the failure state.
     */
    private LoadingAnimFragment loadingFragment;
    /**
     * Inline spinner driven by showLoading and hideLoading, separate from the loading fragment.
     */
    private LottieAnimationView loadingAnim;


    /**
     * cvv keeps at most the first three typed characters, and validity is month followed by year;
     * both go into the pay parameters and are nulled when showNeedPass needs neither.
     */
    public String cvv, validity;
    private TextView validTipText;
    private SafeEditText safeCodeEdit;
    private TextView confirmButton;
    private CashDateChooseView validDateView;
    private TextView thisTimeLimitText, returnCashText;
    private LinearLayout cashTypeLayout;

    @Override
    protected void initStatusBar(StatusBarConfig statusBarConfig) {
        // Makes the included title view the status bar title bar with dark status text, then sets
        // the header caption.
        statusBarConfig.titleBar(CashResource.CashId.include_title).statusBarDarkFont(true, 1.0F).init();
        TextView textView = (TextView) findViewById(CashResource.CashId.cash_tv_header_title);
        textView.setText(getString(CashResource.CashString.cash_group));
    }

    @Override
    protected int getContentLayout() {
        return CashResource.CashLayout.cash_activity_group_pay;
    }

    @Override
    protected String getTracePageId() {
        // The value returned here is also what every PayMsgCodeFragment receives through setMode.
        return "";
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            paySdkConfig = intent.getParcelableExtra("pay_sdk_parameter");
            selectedPayWay = (PayWay) intent.getSerializableExtra("SelectPayWay");
            combinedPayWay = (PayWay) intent.getSerializableExtra("combinedPay");
            totalAmount = intent.getStringExtra("cashAmount");
        }

        //支付参数
        if (paySdkConfig == null || paySdkConfig.parameter == null) {
            ToastUtils.show(this, getString(CashResource.CashString.cash_parameter_is_empty));
            // showEmptyState only calls finish, which does not leave this method, so the lines
            // below still run.
            showEmptyState();
        } else {
            PaySdkParameter parameter = paySdkConfig.parameter;
            orderId = parameter.bizOrderId;
            payChannelType = parameter.platformId;
            prePayOrderId = parameter.prePayOrderId;
            bizId = parameter.bizId;
        }
        if (selectedPayWay != null) {
                /*所选付款方式的付款金额以可用额度为准*/
            selectedPayWay.payAmount = selectedPayWay.availableQuota;
        }
        // Host callback taken from a static field; it receives the final result and requests to
        // open other pages.
        payCallBack = AppConfig.payCallBack;

    }

    @Override
    protected void initContentView() {
        super.initContentView();
        thisTimeLimitText = (TextView) findViewById(CashResource.CashId.tv_this_time_limit);
        returnCashText = (TextView) findViewById(CashResource.CashId.tv_return_cash_num);
        cashTypeLayout = (LinearLayout)findViewById(CashResource.CashId.ll_cash_type);

        validLayout = (RelativeLayout) findViewById(CashResource.CashId.rl_valid);
        safeLayout = (RelativeLayout) findViewById(CashResource.CashId.rl_safe);

        changeTypeLayout = (RelativeLayout) findViewById(CashResource.CashId.rl_change_type);
        selectTypeLayout = (RelativeLayout) findViewById(CashResource.CashId.rl_select_type);

        bankIcon = (BFImageView) findViewById(CashResource.CashId.iv_bank_icon);
        bankNameText = (TextView) findViewById(CashResource.CashId.tv_bank_name_no);
        bankCashText = (TextView) findViewById(CashResource.CashId.tv_bank_cash_num);

        validTipText = (TextView) findViewById(CashResource.CashId.tv_valid_tip);
        safeCodeEdit = (SafeEditText) findViewById(CashResource.CashId.et_safe_code_tip);

        validDateView = (CashDateChooseView) findViewById(CashResource.CashId.cdcv_valid);
        fragmentLayout = (RelativeLayout) findViewById(CashResource.CashId.rl_fragment);
        payFrameLayout = (FrameLayout) findViewById(CashResource.CashId.fl_pay);
        loadingAnim = (LottieAnimationView) findViewById(CashResource.CashId.lav_normal_loading);

        confirmButton = (TextView) findViewById(CashResource.CashId.btn_confirm);

        // Each of these views sends clicks to onClick, which dispatches on the view id.
        setOnClickListener(changeTypeLayout, validTipText, selectTypeLayout, findViewById(CashResource.CashId.cash_tv_back), fragmentLayout, confirmButton);
        // Month and year picks arrive in dateSelect.
        validDateView.addDateChooseListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        confirmPayModel = new ConfirmPayModel();
        confirmPayModel.type = ConfirmPayModel.TYPE.PAY_CONFIRM;
        // PayManager receives the model and this activity twice; only the presenter it builds is
        // kept.
        payPresenter = new PayManager(confirmPayModel, this,  this, null).getPayPresenter();
        // When no selectedPayWay was passed in, pay type 8 is used for the layout request.
        confirmPayModel.input = payPresenter.createPayLayoutInput(orderId, bizId, prePayOrderId, payChannelType, selectedPayWay == null ? 8 : selectedPayWay.payType);
        // The quota input uses the full order amount, not just the quota part.
        confirmPayModel.quotaPayInput = payPresenter.createQuotaPayInput(orderId, totalAmount, bizId);
        confirmPayModel.forgetPassInput = payPresenter.createPayForgetPassInput(this, bizId);
        payPresenter.setRequestModel(confirmPayModel);
        groupDebitFragment = new GroupDebitPayFragment();

        thisTimeLimitText.setText(getString(CashResource.CashString.cash_this_time_limit, selectedPayWay.availableQuota));
        returnCashText.setText(getString(CashResource.CashString.cash_pay, selectedPayWay.availableQuota));

        // Either shows the chosen combined pay way and starts the need-password load, or shows the
        // selector row and disables confirm.
        refreshPayWay();

        safeCodeEdit.setShowPlainText(true);
        safeCodeEdit.addTextChangedListener(new CashCommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // Exactly three characters count as filled: "12" gives false, "123" gives true;
                // the button also needs a chosen validity date.
                safeCodeFilled = !TextUtils.isEmpty(sequence) && sequence.length() == 3;
                confirmButton.setEnabled(validDateSelected && safeCodeFilled);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // The secure keyboard closes once three or more characters are present.
                if (editable != null && editable.length() >= 3) {
                    safeCodeEdit.hideSafeKeyboard();
                }
            }
        });

        safeCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On focus, the shown text is replaced by getRawText and the cursor moves to its
                // end; for a raw "123" the selection lands at 3.
                if (hasFocus && view instanceof SafeEditText) {
                    CashTracker.trackEvent(GroupPayActivity.this, "", "");
                    SafeEditText editor = (SafeEditText) view;
                    String rawText = editor.getRawText();
                    if (!TextUtils.isEmpty(rawText)) {
                        editor.setText(rawText);
                        editor.setSelection(rawText.length());
                    }
                }
            }
        });

        loadingFragment = new LoadingAnimFragment();
    }

    @Override
    protected void onResume(){
        // Start and end tracing hooks bracket the resume; the early return closes its own trace.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Registration happens on every resume and is undone in onPause, so events reach this
        // activity only between the two.
        EventBus.getDefault().register(this);
        if (payPresenter == null) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        // Restarts the presenter on each resume, after the model was prepared in initData.
        payPresenter.start();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread for every CashBaseEvent subtype; it branches on the concrete type
     * and then on its code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CashBaseEvent event){
        if (event instanceof PageSwitchEvent) {
            PageSwitchEvent pageSwitchEvent = (PageSwitchEvent) event;
            // Only page-close events are handled; open events are ignored.
            if(pageSwitchEvent.isOpen)return;
            //支付过程中弹出退出确认框
            if(payingInProgress){
                payPresenter.showQuitDialog();
                return;
            }
            // The SMS code is stored before any branching, so it is kept even when the event
            // carries none.
            smsCode = pageSwitchEvent.smsCode;
            //带短信验证码发起支付
            if(pageSwitchEvent.pageConstant == 6 && !TextUtils.isEmpty(smsCode)){
                // The SMS path sends the full parameter with method 4 and reuses the password
                // stored from an earlier password event.
                confirmPayModel.payInput = payPresenter.createPayConfirmInput(mActivity, combinedPayWay, 1, getCombinedInputs(), createFullPayParameter(combinedPayWay, 4, cvv, validity));
                payPresenter.setRequestModel(confirmPayModel);
                payPresenter.sendPayRequest(combinedPayWay.cardBinId, password);

            }else {
                // For other pages the password is taken from the event, and the popup is closed
                // before acting on it.
                password = pageSwitchEvent.psw;
                hideFragment();
                //页面跳转
                if (pageSwitchEvent.pageConstant == 1) {
                    if (pageSwitchEvent.payWay != null) {
                        // A chooser pick updates the fragment's selection and runs refreshPayWay,
                        // which recomputes the amount and reloads the verification needs.
                        combinedPayWay = pageSwitchEvent.payWay;
                        if(groupDebitFragment != null)groupDebitFragment.setSelectedPayWay(combinedPayWay);
                        refreshPayWay();
                    }
                } else if (pageSwitchEvent.pageConstant == 2) {
                    // An empty password stops here, after the popup was already closed.
                    if (TextUtils.isEmpty(password)) return;
                    // With no SMS step the credit parameter is used; otherwise the method is 5
                    // when payVerifyType is 3, or 6 if not. The password popup from onConfirmClick
                    // sets 3, so its request uses 5.
                    if (smsCodeType == 0) {
                        confirmPayModel.payInput = payPresenter.createPayConfirmInput(mActivity, combinedPayWay, 1, getCombinedInputs(), createCreditPayParameter(combinedPayWay, cvv, validity));
                    } else {
                        int method = payVerifyType == 3 ? 5 : 6;
                        confirmPayModel.payInput = payPresenter.createPayConfirmInput(mActivity, combinedPayWay, 1, getCombinedInputs(), createFullPayParameter(combinedPayWay, method, cvv, validity));
                    }
                    payPresenter.setRequestModel(confirmPayModel);
                    payPresenter.sendPayRequest(combinedPayWay.cardBinId, password);
                    //收银台结果页面
                } else if (pageSwitchEvent.pageConstant == 5) {
                    //支付成功
                    if (pageSwitchEvent.loadResult == 1) {
                        // A stored PayResult goes straight to the host; without one, the presenter
                        // builds the callback from loadResult.
                        if (payResult != null) {
                            payCallBack.payResult(payResult);
                        } else {
                            payPresenter.payResultCallBack(pageSwitchEvent.loadResult, 0, "");
                        }
                        finishActivity();
                        // Also closes the pay way chooser activity through its static instance.
                        FullPayWayChooseActivity.instance.finish();
                    }
                    //订单状态页面
                } else if (pageSwitchEvent.pageConstant == 6) {
                    // The order status is reloaded only when the event allows it.
                    if(pageSwitchEvent.canLoadpayStatus)payPresenter.loadOrderStatus();
                }
            }
        }else if(event instanceof PayJumpPageEvent){
            PayJumpPageEvent jumpPageEvent = (PayJumpPageEvent)event;
            // Page jump requests are forwarded unchanged to the host callback.
            payCallBack.jumpOtherPage(jumpPageEvent.pageCode);
        }else if(event instanceof PayErrorEvent){
            payingInProgress = false;
            PayErrorEvent errorEvent = (PayErrorEvent)event;
            // pageCode 2 reopens a closable password popup showing the error; pageCode 1 shows the
            // failure state on a new loading fragment.
            if(errorEvent.pageCode == 2){
                PayPasswordFragment fragment = new PayPasswordFragment();
                currentFragment = fragment;
                showFragment(fragment);
                fragment.setClosable(true);
                fragment.setTipMessage(errorEvent.errorMessage);
            }else if(errorEvent.pageCode == 1){
                payingInProgress = false;
                loadingFragment = new LoadingAnimFragment();
                currentFragment = loadingFragment;
                showFragment(loadingFragment);
                loadingFragment.showState(2, errorEvent.errorMessage);
                CashTracker.trackExposure(this, "", "");
            }
        }else if(event instanceof PayRequestEvent){
            PayRequestEvent requestEvent = (PayRequestEvent)event;
            // Type 1 starts the forgot-password request; type 2 sends a bind SMS code built with
            // the current cvv and validity.
            if(requestEvent.requestType == 1){
                //忘记密码
                payPresenter.loadForgetPasswordRequest();
            }else if(requestEvent.requestType == 2){
                payPresenter.sendBindMsgCode(combinedPayWay, createCreditPayParameter(combinedPayWay, cvv, validity));
            }
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        // Back finishes directly, without the quit dialog; tapping the dim mask closes the current
        // popup; unknown ids go to the superclass.
        if(id == CashResource.CashId.cash_tv_back){
            finish();
        }else if(id == CashResource.CashId.rl_change_type){
            showPayWayChooser();
        }else if(id == CashResource.CashId.rl_select_type){
            showPayWayChooser();
        }else if(id == CashResource.CashId.tv_valid_tip){
            CashTracker.trackEvent(this, "", "");
            safeCodeEdit.hideSafeKeyboard();
            validDateView.showOrHideView(true);
        }else if(id == CashResource.CashId.rl_fragment){
            hideFragment();
        }else if(id == CashResource.CashId.btn_confirm){
            onConfirmClick();
        }else {
            super.onClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * 显示银行卡选择页面
     */
    private void showPayWayChooser(){
        // The chooser opens only after showPayLayout has stored a layout, so its list is filled
        // before it appears.
        if(payLayoutOutput != null){
            currentFragment = groupDebitFragment;
            showFragment(groupDebitFragment);
        }
    }

    private void showFragment(CashBaseFragment fragment){
        // Replaces whatever is in the popup container; commitAllowingStateLoss lets this run even
        // after the activity state was saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(CashResource.CashId.fl_pay, fragment);
        transaction.commitAllowingStateLoss();
        fragmentLayout.setVisibility(View.VISIBLE);
        animateView(true, payFrameLayout);
    }

    private void hideFragment(){
        // Hides the mask and slides the container out, then removes the last fragment shown.
        fragmentLayout.setVisibility(View.GONE);
        animateView(false, payFrameLayout);
        if(currentFragment != null){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(currentFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void animateView(final boolean show, final View target){
        if(!animationIdle)return;
        // Picks the slide-in or slide-out animation from the show flag.
        Animation animation = AnimationUtils.loadAnimation(this, show ? CashResource.Anim.cash_activity_translate_bottom_in : CashResource.Anim.cash_activity_translate_bottom_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The target is disabled while the animation runs and enabled again when it ends.
                animationIdle = false;
                target.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A hide sets GONE again at the end, since visibility is already changed before
                // the animation starts.
                if(!show)
                    target.setVisibility(View.GONE);
                animationIdle = true;
                target.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        target.setAnimation(animation);
        target.bringToFront();
        // Visibility changes at once; the attached animation then plays on the view.
        if(show) target.setVisibility(View.VISIBLE);
        else target.setVisibility(View.GONE);
    }

    @Override
    public void dateSelect(String month, String year) {
        // Ignores a pick with an empty month or year; otherwise month "05" and year "26" give
        // validity "0526".
        if(TextUtils.isEmpty(month) || TextUtils.isEmpty(year))return;
        validDateSelected = true;
        validity = month + year;
        // The label gets year then month as format arguments; confirm also depends on the CVV
        // being filled.
        validTipText.setText(getString(CashResource.CashString.cash_valid_month_and_year, year, month));
        confirmButton.setEnabled(validDateSelected && safeCodeFilled);
    }

    @Override
    public void showPayLayout(PayLayoutOutput payLayoutOutput) {
        this.payLayoutOutput = payLayoutOutput;
        if(payLayoutOutput != null){
            // The presenter turns the raw list into display pay ways; the chooser also gets the
            // current combined way and bizId as its tenor.
            List<PayWay> showMethods = payPresenter.createPayWayForShow(payLayoutOutput.payWayList, payLayoutOutput.addCardClass, true);
            groupDebitFragment.setPayWays(showMethods);
            groupDebitFragment.setSelectedPayWay(combinedPayWay);
            groupDebitFragment.setTenor(bizId);
        }
    }

    public void refreshPayWay(){
        // The amount computed here is written into combinedPayWay.payAmount before the
        // need-password load, so that request carries it.
        if(combinedPayWay != null){
            cashTypeLayout.setVisibility(View.VISIBLE);
            selectTypeLayout.setVisibility(View.GONE);
            bankIcon.setImageURL(combinedPayWay.logoUrl);
            SpannableString payWayText = buildPayWayText(combinedPayWay);
            bankNameText.setText(payWayText);
            String cashAmount = calculateCashAmount();
            bankCashText.setText(getString(CashResource.CashString.cash_pay, cashAmount));
            combinedPayWay.payAmount = cashAmount;
            loadNeedPassword();
        }else{
            cashTypeLayout.setVisibility(View.GONE);
            selectTypeLayout.setVisibility(View.VISIBLE);
            confirmButton.setEnabled(false);
        }

    }

    public String calculateCashAmount(){
        // Subtracts the quota from the order total as doubles, e.g. 100.00 - 30.00 = 70.0, then
        // formats the result; a null or non-numeric amount throws here.
        Double cashAmount = Double.valueOf(totalAmount) - Double.valueOf(selectedPayWay.availableQuota);
        return String.format("", cashAmount);
    }

    public void loadNeedPassword(){
        // Both pay ways are sent, quota way first, so the need-password answer covers the whole
        // split payment.
        List<PayWay> combinNeedPassList = new ArrayList<>();
        combinNeedPassList.add(selectedPayWay);
        combinNeedPassList.add(combinedPayWay);
        confirmPayModel.needPassInput = payPresenter.createCombinNeedPassInput(combinNeedPassList, combinedPayWay, createPayParameterFromCatalog("", "", 0));
        payPresenter.setRequestModel(confirmPayModel);
        // The answer arrives in showNeedPass.
        payPresenter.loadNeedPasswordData(true);
    }

    public List<CombinedInput> getCombinedInputs(){
        // Null until showNeedPass has stored a non-null result.
        return needPassOutput == null ? null:needPassOutput.combinedPayInfo;
    }

    @Override
    public void showPayWays(PayWay selectedPayWay, List<QuotaPayOutput> quotaPays) {

    }

    @Override
    public void showNeedPass(NeedPassOutput needPassOutput) {
        // Copies the returned channel and method onto the combined pay way, so later pay requests
        // use them.
        this.needPassOutput = needPassOutput;
        if(combinedPayWay != null && needPassOutput != null){
            combinedPayWay.payChannel = needPassOutput.payChannel;
            combinedPayWay.payMethod = needPassOutput.payMethod;
        }
        if(needPassOutput == null){
            safeLayout.setVisibility(View.GONE);
            validLayout.setVisibility(View.GONE);
        }else{
            // With neither card field required, both rows are hidden, the stored CVV and validity
            // are cleared and confirm is enabled; otherwise both rows show and confirm waits for
            // both inputs.
            if(!needPassOutput.creditCVV && !needPassOutput.creditValidity){
                creditInfoRequired = false;
                safeCodeRequired = false;
                cvv = null;
                validity = null;
                safeCodeEdit.clear();
                validTipText.setText("");
                safeLayout.setVisibility(View.GONE);
                validLayout.setVisibility(View.GONE);
                confirmButton.setEnabled(true);
            }else{
                creditInfoRequired = true;
                safeCodeRequired = true;
                safeLayout.setVisibility(View.VISIBLE);
                validLayout.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(validDateSelected && safeCodeFilled);//输入信息完毕后confirm可点击
            }
            // A CVV requirement together with password type 3 sets payVerifyType to 5.
            if(needPassOutput.creditCVV && needPassOutput.passwordType == 3) {
                payVerifyType = 5;
            }
            // A non-zero SMS type stores the SMS hint, which becomes the subtitle of the SMS code
            // popup.
            smsCodeType = needPassOutput.smsCodeType;
            if(smsCodeType != 0)
                creditCardNo = needPassOutput.smsCodeHint;
        }
    }

    public void onConfirmClick(){
        if(safeCodeRequired){
            safeCodeEdit.hideSafeKeyboard();
            // Reads the CVV only when it is required; fewer than three characters leave the
            // previous cvv in place.
            String cvv = safeCodeEdit.getRawText();
            if(!TextUtils.isEmpty(cvv)){
                if(cvv.length() >= 3) this.cvv = cvv.substring(0, 3);
            }
        }
        CashTracker.trackEvent(this, "", "");
        // Type 1 pays at once with a null password, type 5 asks the host to open page 4, and any
        // other type opens the password popup. The password popup continues through a pageConstant
        // 2 event in onMessageEvent.
        if(needPassOutput.passwordType == 1){
            payVerifyType = needPassOutput.passwordType;
            if(smsCodeType == 0){
                confirmPayModel.payInput = payPresenter.createPayConfirmInput(mActivity, combinedPayWay, 1, getCombinedInputs(), createCreditPayParameter(combinedPayWay, cvv, validity));
            }else{
                int method = payVerifyType == 3 ? 5 : 6;
                confirmPayModel.payInput = payPresenter.createPayConfirmInput(mActivity, combinedPayWay, 1, getCombinedInputs(), createFullPayParameter(combinedPayWay, method, cvv, validity));
            }
            payPresenter.setRequestModel(confirmPayModel);
            payPresenter.sendPayRequest(combinedPayWay.cardBinId, null);
        }else if(needPassOutput.passwordType == 5){
            payVerifyType = needPassOutput.passwordType;
            payCallBack.jumpOtherPage(4);
        }else{
            //输入密码安全键盘
            payVerifyType = 3;
            PayPasswordFragment fragment = new PayPasswordFragment();
            currentFragment = fragment;
            fragment.setClosable(true);
            showFragment(fragment);
        }
    }

    @Override
    public void showMessage(String tranSerialNo) {
        payingInProgress = false;
        this.tranSerialNo = tranSerialNo;
        PayMsgCodeFragment fragment = new PayMsgCodeFragment();
        fragment.setSubtitle(creditCardNo);
        fragment.setMode(getTracePageId());
        currentFragment = fragment;
        fragment.setClosable(true);
        showFragment(fragment);
    }

    @Override
    public void showTitle(String title) {
        payingInProgress = false;
        // An SMS popup already shown is reused to start verification; otherwise a new one is
        // opened.
        if(currentFragment instanceof PayMsgCodeFragment){
            ((PayMsgCodeFragment)currentFragment).startVerify(tranSerialNo, smsCodeType, combinedPayWay);
        }else{
            PayMsgCodeFragment fragment = new PayMsgCodeFragment();
            fragment.setSubtitle(creditCardNo);
            fragment.setMode(getTracePageId());
            currentFragment = fragment;
            fragment.setClosable(true);
            showFragment(fragment);
        }
    }

    @Override
    public void showSubtitle(String tranSerialNo) {
        payingInProgress = false;
        // The serial number is replaced only by a non-empty value, and the open SMS popup gets the
        // current one.
        if(!TextUtils.isEmpty(tranSerialNo))this.tranSerialNo = tranSerialNo;
        if(currentFragment instanceof PayMsgCodeFragment){
            ((PayMsgCodeFragment)currentFragment).onTransactionResult(this.tranSerialNo);
        }else{
            PayMsgCodeFragment fragment = new PayMsgCodeFragment();
            fragment.setSubtitle(creditCardNo);
            fragment.setMode(getTracePageId());
            currentFragment = fragment;
            fragment.setClosable(true);
            showFragment(fragment);
        }
    }

    @Override
    public void showButtonText(String result) {
        // Marks the payment as running, so closing a page asks before quitting, and shows the
        // progress state with the given text.
        payingInProgress = true;
        if(loadingFragment == null)loadingFragment = new LoadingAnimFragment();
        currentFragment = loadingFragment;
        showFragment(loadingFragment);
        loadingFragment.showState(0, result);
        CashTracker.trackExposure(this, "", "\u7ec4\u5408\u652f\u4ed8\u6b63\u5728\u4ed8\u6b3e");
    }

    @Override
    public void showPayResult(PayResult payResult) {
        this.payResult = payResult;
        payingInProgress = false;
        // Updates the loading fragment in place; it does not call showFragment, so no new popup is
        // opened here.
        if(loadingFragment == null)loadingFragment = new LoadingAnimFragment();
        currentFragment = loadingFragment;
        loadingFragment.showState(1, getString(CashResource.CashString.cash_pay_success));
        CashTracker.trackExposure(this, "", "\u7ec4\u5408\u652f\u4ed8\u4ed8\u6b3e\u6210\u529f");
    }

    @Override
    public void showContent() {
        // Clears the running flag and closes any popup.
        payingInProgress = false;
        hideFragment();
    }

    @Override
    public void showLoading() {
        if(loadingAnim != null){
            loadingAnim.setVisibility(View.VISIBLE);
            // Loops the inline spinner until hideLoading cancels it.
            loadingAnim.loop(true);
            loadingAnim.playAnimation();
        }
    }

    @Override
    public void hideLoading() {
        if(loadingAnim != null){
            loadingAnim.setVisibility(View.GONE);
            loadingAnim.cancelAnimation();
        }
    }

    @Override
    public void showEmptyState() {
        // Used both by the presenter and by getIntentData when the parameters are missing.
        finish();
    }

    @Override
    public boolean isActive() {
        // Reports active whatever the lifecycle state is.
        return true;
    }

    public void finishActivity(){
        finish();
    }

    private SpannableString buildPayWayText(PayWay payWay){
        SpannableString payWayText;
        // A missing pay way or empty bank name gives empty text, even for the quota types.
        if(payWay != null && !TextUtils.isEmpty(payWay.bankName)) {
            // Types 2, 3 and 6 show only the method name; type 7 shows it until opened, then the
            // card description.
            if (payWay.payType == 2 || payWay.payType == 3 || payWay.payType == 6) {
                String methodName = TextUtils.isEmpty(payWay.methodName) ? "" : payWay.methodName;
                payWayText = new SpannableString(methodName);
            } else if (payWay.payType == 7) {

                if (!payWay.openFlag) {//未开通
                    String methodName = TextUtils.isEmpty(payWay.methodName) ? "" : payWay.methodName;
                    payWayText = new SpannableString(methodName);
                } else {//已开通
                    // cardType 2 picks the debit wording and any other value the credit wording;
                    // the card number suffix is masked.
                    int cardTypeDesc = payWay.cardType == 2 ? CashResource.CashString.cash_debit_card_info : CashResource.CashString.cash_credit_card_info;
                    payWayText = new SpannableString(getString(cardTypeDesc, payWay.bankName, CardNoMasker.mask(payWay.cardNoPostFix)));
                }
            } else if (payWay.payType == 5) {//额度支付
                SpannableBuilder spannableBuilder = SpannableBuilder.create();
                spannableBuilder.append(payWay.methodName)
                        .append(TextUtils.isEmpty(payWay.availableQuota) ? "":getString(CashResource.CashString.cash_quota_amount, payWay.availableQuota), DensityUtil.dp2px(mActivity, 12), ContextCompat.getColor(mActivity, CashResource.CashColor.gray_999999));
                payWayText = spannableBuilder.build();
            } else if (payWay.payChannel == 141) {
                SpannableBuilder spannableBuilder = SpannableBuilder.create();
                spannableBuilder.append(payWay.methodName)
                        .append(TextUtils.isEmpty(payWay.availableQuota) ? "":getString(CashResource.CashString.cash_quota_amount, payWay.availableQuota), DensityUtil.dp2px(mActivity, 12), ContextCompat.getColor(mActivity, CashResource.CashColor.gray_999999));
                payWayText = spannableBuilder.build();
            } else {
                int cardTypeDesc = payWay.cardType == 2 ? CashResource.CashString.cash_debit_card_info : CashResource.CashString.cash_credit_card_info;
                payWayText = new SpannableString(getString(cardTypeDesc, payWay.bankName, CardNoMasker.mask(payWay.cardNoPostFix)));
            }
        }else {
            payWayText = new SpannableString("");
        }
        return payWayText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wraps creation in performance tracing hooks; onKeyDown, onRestart, onStart and onStop
        // below follow the same pattern and add no behavior of their own.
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
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
