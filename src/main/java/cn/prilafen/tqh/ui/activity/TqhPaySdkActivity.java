/*
 * Shows a full-screen repayment dialog that switches between a confirm-payment fragment and a
 * change-debit-card fragment, both built from the repayment preview passed in the launching
 * Intent. The user's actions arrive as EventBus events on the main thread and drive the flow:
 * confirm opens a payment-check hybrid page, a password result of -1 sends the repay request, and
 * adding a card reloads the card and refreshes both fragments. The repay call hides the pay pages
 * behind a looping loading animation and, once a response arrives, opens the result screen and
 * closes this one. Card reloads use a separate, smaller loading view so the pay pages stay
 * visible.
 */
package cn.prilafen.tqh.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.event.LibPasswordVerifyEvent;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.api.ApiPath;
import cn.prilafen.tqh.util.BiTracker;
import cn.prilafen.tqh.util.ParamUtils;
import cn.prilafen.tqh.util.StringUtils;
import cn.prilafen.tqh.model.beans.AddBankCardEvent;
import cn.prilafen.tqh.model.beans.BankCardInfo;
import cn.prilafen.tqh.model.beans.BiEvent;
import cn.prilafen.tqh.model.beans.PayAddCardEvent;
import cn.prilafen.tqh.model.beans.PayBackEvent;
import cn.prilafen.tqh.model.beans.PayChangeCardEvent;
import cn.prilafen.tqh.model.beans.PayCloseEvent;
import cn.prilafen.tqh.model.beans.PayConfirmEvent;
import cn.prilafen.tqh.model.param.PayCheckParam;
import cn.prilafen.tqh.model.request.RepayInput;
import cn.prilafen.tqh.model.request.TqhBaseRequest;
import cn.prilafen.tqh.model.response.RepayOutput;
import cn.prilafen.tqh.model.response.RepayPreviewOutput;
import cn.prilafen.tqh.ui.adapter.PayPagerAdapter;
import cn.prilafen.tqh.ui.fragment.TqhChangeDebitPayFragment;
import cn.prilafen.tqh.ui.fragment.TqhConfirmPayFragment;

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
public class TqhPaySdkActivity extends BaseActivity {

    /**
     * Small loading animation shown only while the bank card is reloaded; it overlays the pay
     * pages instead of replacing them.
     */
    private LottieAnimationView normalLoadingView;
    /**
     * Full loading overlay for the repay request; showLoading and showContent toggle it against
     * payLayout so only one of the two is visible.
     */
    private RelativeLayout loadingLayout;
    private LottieAnimationView loadingAnimation;
    private LinearLayout loadingContainer;
    private TextView loadingText;
    private LottieAnimationView successAnimation;
    private LinearLayout successContainer;
    private FrameLayout payLayout;

    /**
     * Switches fragments inside payLayout; index 0 is the confirm page and index 1 is the
     * change-card page, following the order they are added in initData.
     */
    private PayPagerAdapter pagerAdapter;
    private int tabIndex = 0;
    private TqhConfirmPayFragment confirmPayFragment;
    private TqhChangeDebitPayFragment changeDebitPayFragment;
    /**
     * Makes sure the adapter and its fragment list are built only once.
     */
    private boolean pendingInit = true;

    //预还款信息
    private RepayPreviewOutput repayPreview;
    /**
     * Repay type, loan id and tenor list come unchanged from the Intent and are copied into
     * RepayInput by requestRepay.
     */
    private int payType;
    private String loanId;
    private String tenorList;
    /**
     * Card shown on the pay pages; it starts as the preview's bank info and is replaced by each
     * successful reload in loadBankCard.
     */
    private BankCardInfo bankCardInfo;

    @Override
    protected int getContentLayout() {
        return TqhResources.Layouts.tqh_activity_pay_sdk;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Stretches the window to full width and height so the dialog-style layout covers the
        // whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        normalLoadingView = (LottieAnimationView) findViewById(TqhResources.Ids.lav_normal_loading);
        loadingLayout = (RelativeLayout) findViewById(TqhResources.Ids.loading_layout);
        loadingAnimation = (LottieAnimationView) findViewById(TqhResources.Ids.animation_loading);
        loadingContainer = (LinearLayout) findViewById(TqhResources.Ids.ll_loading);
        loadingText = (TextView) findViewById(TqhResources.Ids.tv_loading);
        successAnimation = (LottieAnimationView) findViewById(TqhResources.Ids.animation_success);
        successContainer = (LinearLayout) findViewById(TqhResources.Ids.ll_success);
        payLayout = (FrameLayout) findViewById(TqhResources.Ids.fl_pay_layout);

        ((TextView) findViewById(TqhResources.Ids.tv_dialog_title)).setText(getString(TqhResources.Str.tqh_confirm_to_pay));
        // The activity itself handles the close button's clicks.
        findViewById(TqhResources.Ids.iv_dialog_close).setOnClickListener(this);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // Each value falls back to null, or 0 for pay_type, when its extra is missing;
            // bankCardInfo stays null when there is no preview.
            repayPreview = intent.getParcelableExtra("repay_preview");
            payType = intent.getIntExtra("pay_type", 0);
            loanId = intent.getStringExtra("loan_id");
            tenorList = intent.getStringExtra("tenor_list");
            if (repayPreview != null) {
                bankCardInfo = repayPreview.bankInfo;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration is undone in onDestroy; from here on, every @Subscribe handler below gets
        // events on the main thread.
        EventBus.getDefault().register(this);
        confirmPayFragment = TqhConfirmPayFragment.newInstance(repayPreview);
        changeDebitPayFragment = TqhChangeDebitPayFragment.newInstance(repayPreview);
        if (pendingInit) {
            pendingInit = false;

            List<Fragment> mPagerList = new ArrayList<>();
            mPagerList.add(confirmPayFragment);
            mPagerList.add(changeDebitPayFragment);

            pagerAdapter = new PayPagerAdapter(mActivity, TqhResources.Ids.fl_pay_layout, mPagerList);
            // Picks the start page: tabIndex is used unless it is 1, which maps to 0; with the
            // default tabIndex of 0 the confirm page is shown first.
            pagerAdapter.setDefaultIndex(tabIndex != 1 ? tabIndex : 0);
            selectTab(tabIndex, true);
        }
    }

    /**
     * Does nothing until initData has built the adapter, so events that arrive earlier cannot
     * switch pages.
     */
    private void selectTab(int tab, boolean smoothScroll) {
        if (pagerAdapter != null) {
            pagerAdapter.showFragment(tab, smoothScroll);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayConfirmEvent(PayConfirmEvent event) {
        // Logs the confirm click, then sends the user to the payment-check page; the repay request
        // itself is sent only from onPasswordVerifyEvent.
        BiTracker.trackEvent(new BiEvent("003", "0004", "002").toString(), "");
        PayCheckParam payParam = new PayCheckParam();
        payParam.bizCode = 6;
        payParam.showStyle = 1;
        // The check parameters are serialized by ParamUtils and appended as the single query value
        // of the hybrid route.
        String payUrl = new StringBuilder().append("prilafen://hybrid/action/user/payCheck?parameters=").append(ParamUtils.toParamString(payParam)).toString();
        UrlRouter.open(mActivity, payUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayChangeCardEvent(PayChangeCardEvent event) {
        BiTracker.trackEvent(new BiEvent("003", "0004", "001").toString(), "");
        // A card counts as usable only when it exists and has a non-empty bankNameDetail;
        // otherwise the user goes to add a card instead of seeing the change-card page.
        if (bankCardInfo == null || StringUtils.isEmpty(bankCardInfo.bankNameDetail)) {
            Intent addBankCardIntent = new Intent(mActivity, TqhAddBankCardActivity.class);
            startActivity(addBankCardIntent);
        } else {
            selectTab(1, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayCloseEvent(PayCloseEvent event) {
        finish();
    }

    /**
     * 换一换返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayBackEvent(PayBackEvent event) {
        selectTab(0, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayAddCardEvent(PayAddCardEvent event) {
        // Opens the add-card screen and moves the pager back to the confirm page, so that page is
        // showing when the user returns.
        Intent addBankCardIntent = new Intent(mActivity, TqhAddBankCardActivity.class);
        startActivity(addBankCardIntent);
        selectTab(0, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddBankCardEvent(AddBankCardEvent event) {
        // Refetches the card from the server instead of trusting the event, so both fragments show
        // what the server now holds.
        loadBankCard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordVerifyEvent(LibPasswordVerifyEvent event) {
        // Only a verify result of exactly -1 sends the repayment; any other result, or a null
        // event, is ignored.
        if (event != null && event.verifyResult == -1) {
            requestRepay();
        }
    }

    /**
     * Needs repayPreview to be non-null, since its total becomes the repay amount; the loading
     * overlay stays up until a response or an error comes back.
     */
    private void requestRepay() {
        showLoading();
        RepayInput input = new RepayInput();
        input.type = payType;
        input.loanId = loanId;
        input.tenorList = tenorList;
        input.amount = repayPreview.total;
        NetClient.request(mActivity, ApiPath.REPAY, input, new NetCallback<RepayOutput>() {
            @Override
            public void onSuccess(RepayOutput output, boolean isFromCache) {
                if (output != null) {
                    Intent resultIntent = new Intent(mActivity, TqhAuditResultActivity.class);
                    resultIntent.putExtra("audit_type", 2);
                    // Maps the server status onto the result screen's code: 2 becomes 3, 3 becomes
                    // 2, and anything else becomes 0; for example, status 3 opens the result
                    // screen with audit_result 2.
                    if (output.status == 2) {
                        resultIntent.putExtra("audit_result", 3);
                    } else if (output.status == 3) {
                        resultIntent.putExtra("audit_result", 2);
                    } else {
                        resultIntent.putExtra("audit_result", 0);
                    }
                    resultIntent.putExtra("audit_state", output.title);
                    resultIntent.putExtra("audit_explain", output.message);
                    resultIntent.putExtra("repay_amount", output.amount);
                    startActivity(resultIntent);
                    // This dialog closes after starting the result screen, so going back does not
                    // return to a payment that was already submitted.
                    finish();
                } else {
                    // A null body leaves the user on the pay pages with no message.
                    showContent();
                }
            }

            @Override
            public void onError(NetError error) {
                showContent();
                // The error message is always shown first; when the code is 8100001 the login flow
                // is started as well.
                if (error != null) {
                    ToastUtils.show(mActivity, error.getErrorMsg());
                    if (error.getErrorCode() == 8100001) {
                        LoginFacade.startLogin(mActivity);
                    }
                }
            }
        });
    }

    private void loadBankCard() {
        showNormalLoading();
        NetClient.request(mActivity, ApiPath.BANK_CARD_INFO, new TqhBaseRequest(), new NetCallback<BankCardInfo>() {
            @Override
            public void onSuccess(BankCardInfo bankCardInfo, boolean isFromCache) {
                hideNormalLoading();
                if (bankCardInfo != null) {
                    // The callback parameter hides the field of the same name, so the field is set
                    // through the outer instance.
                    TqhPaySdkActivity.this.bankCardInfo = bankCardInfo;
                    // Submit is enabled only when the preview has a non-empty total and the new
                    // card has a non-empty name; for example, an empty total keeps it disabled
                    // even when a valid card is present.
                    if (repayPreview != null && !StringUtils.isEmpty(repayPreview.total) && TqhPaySdkActivity.this.bankCardInfo != null && !StringUtils.isEmpty(TqhPaySdkActivity.this.bankCardInfo.bankNameDetail)) {
                        confirmPayFragment.setSubmitEnabled(true);
                    } else {
                        confirmPayFragment.setSubmitEnabled(false);
                    }
                    // Both fragments are updated from the fetched card; a null response changes
                    // nothing and keeps the old card.
                    confirmPayFragment.setPayWayText(bankCardInfo.bankNameDetail);
                    changeDebitPayFragment.updateBank(bankCardInfo.bankIcon, bankCardInfo.bankNameDetail);
                }
            }

            @Override
            public void onError(NetError error) {
                hideNormalLoading();
                if (error != null) {
                    ToastUtils.show(mActivity, error.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void showContent() {
        loadingLayout.setVisibility(View.GONE);
        payLayout.setVisibility(View.VISIBLE);
        // The loading animation is cancelled only while it is playing, so calling this when no
        // request is running has no effect on it.
        if (loadingAnimation != null) {
            if (loadingAnimation.isAnimating()) {
                loadingAnimation.cancelAnimation();
            }
        }
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
        successContainer.setVisibility(View.GONE);
        loadingText.setText(TqhResources.Str.tqh_please_waiting);
        // Looks the view up again from mRootLayout if the reference from initContentView is
        // missing, before it is looped and played.
        if (loadingAnimation == null) {
            loadingAnimation = (LottieAnimationView) mRootLayout.findViewById(TqhResources.Ids.animation_loading);
        }
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();
    }

    public void showNormalLoading() {
        if (normalLoadingView != null) {
            normalLoadingView.setVisibility(View.VISIBLE);
            normalLoadingView.loop(true);
            normalLoadingView.playAnimation();
        }
    }

    public void hideNormalLoading() {
        if (normalLoadingView != null) {
            normalLoadingView.setVisibility(View.GONE);
            normalLoadingView.cancelAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown so that no event handler runs on a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This and the lifecycle overrides below only wrap the base calls with NBS monitoring
        // hooks and add no behaviour of their own.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int v, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(v, this.getClass().getName());
        return super.onKeyDown(v, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
