/*
 * Shows a loan extension bill for one order period, lets the user pay the extension fee, and
 * reports the outcome. initData reads orderNo, productId and current_period_no from the intent and
 * asks the RepayContract presenter for the extension bill and the contract. The presenter answers
 * through the View2 callbacks, and showExtension caches the amounts and fees in fields that the
 * payment dialog and both ConfirmExtensionRequest builders reuse later. Paying opens a
 * confirmation dialog and then calls confirmExtension; further callbacks drive the SMS-code dialog
 * and the final submitted message. An ExtensionSuccEvent on the EventBus closes the page, onResume
 * requests the bill again, and the NBS calls wrap lifecycle and click handlers for tracing.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.view.repay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.contract.RepayContract;
import cn.prilafen.android.financialmarketlib.statistics.EventTracker;
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity;
import cn.prilafen.android.financialmarketlib.common.util.Logger;
import cn.prilafen.android.financialmarketlib.common.util.AmountFormatter;
import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.module.WebNavigator;
import cn.prilafen.android.financialmarketlib.presenter.RepayBillPresenter;
import cn.prilafen.android.financialmarketlib.model.bean.eventbus.ExtensionSuccEvent;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBankCardListRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiContractRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiRepayConfirmRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ConfirmExtensionRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiContractResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRepayDetailResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRepayExtensionResponse;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.RepayExtensionDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.SendSmsDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.ToastDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.bankcard.FmLoanChooseCardActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements RepayContract.View2 so the presenter built in createPresenter can push its results
 * into the show and loading methods below.
 */
@NBSInstrumented
public class FmRepayExtensionActivity extends FmBaseActivity implements RepayContract.View2 {
    /**
     * Bill values from the latest showExtension response; they stay null until it arrives and are
     * copied into the payment dialog and into both ConfirmExtensionRequest builders.
     */
    private String extendStageAmount, extendStageRepayAmount, repayTime;
    /**
     * Period numbers read from the current_period_no extra and sent unchanged with every bill load
     * and extension request.
     */
    private String periodNos;
    private String orderNo;

    /**
     * Defaults to -1 when the productId extra is absent; -1 skips the contract load and the reload
     * in onResume, though initData still requests the bill with it.
     */
    private int productId;
    /**
     * Created on the first showRepayResult and reused after that, so later calls only reset its
     * title and submit listener.
     */
    private SendSmsDialog sendSmsDialog;
    /**
     * Optional fee parts from showExtension; a null or empty one hides its row in showFeeDetails
     * and is passed to the payment dialog as is.
     */
    private String renewalFee, serviceFee, repaymentPrincipal, repaymentInterest;

    /**
     * Payment type from the bill response, sent only with confirmExtension, not with the SMS-code
     * request in showRepayResult.
     */
    private int payType;

    private TextView commitButton, contractView, amountView, dateView,
            bankNameView, cardRemarkView, changeCardView, repayFeeView, extensionFeeView, serviceFeeView, capitalView, interestView;

    private LinearLayout extensionDetailLayout;

    private SimpleDraweeView bankIconView;

    private RelativeLayout extensionFeeLayout, serviceFeeLayout, capitalLayout, interestLayout;

    /**
     * Delegates to createRepayPresenter so a subclass can supply another RepayContract.Presenter;
     * every cast of mPresenter in this class assumes that type.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return createRepayPresenter();
    }

    protected RepayContract.Presenter createRepayPresenter() {
        return new RepayBillPresenter(this);
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected int getContentLayout() {
        return AppResources.Layout.activity_fm_api_loan_repay_extension;
    }

    @Override
    protected void initViews() {
        setPageTitle("续期账单");
        mStatusBar.setTitleBar(findViewById(AppResources.Id.rl_title));

        // The pay button builds a fresh confirmation dialog on each click from the cached bill
        // fields; the two amounts get a 元 suffix while repayTime is shown as received, so an
        // extendStageAmount of 1000 appears as 1000元.
        commitButton = (TextView) findViewById(AppResources.Id.tv_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventTracker.onEvent(FmRepayExtensionActivity.this, "click_Payment");
                RepayExtensionDialog dialog = new RepayExtensionDialog(getContext());
                dialog.setAmounts(extendStageAmount + "元", extendStageRepayAmount + "元", repayTime);
                dialog.setFees(renewalFee, serviceFee, repaymentPrincipal, repaymentInterest);
                dialog.setOnExtensionListener(new RepayExtensionDialog.OnExtensionListener() {
                    @Override
                    public void onConfirm() {
                        ConfirmExtensionRequest request = new ConfirmExtensionRequest();
                        request.orderNo = orderNo;
                        request.productId = productId;
                        request.periodNos = periodNos;
                        request.extendStageAmount = extendStageAmount;
                        request.extendStageRepayAmount = extendStageRepayAmount;
                        request.repayTime = repayTime;
                        request.payType = payType;
                        // The presenter receives this return URL with the confirmation; the
                        // contract request in initData carries a different one.
                        request.returnUrl = "bj://hybrid/action/finish_extension";
                        ((RepayContract.Presenter) mPresenter).confirmExtension(request);
                    }
                });
                dialog.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        commitButton.setText("支付续期费用");

        // The back arrow only finishes the page, without posting any event.
        findViewById(AppResources.Id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        contractView = (TextView) findViewById(AppResources.Id.tv_contract);

        // The instruction link requests the repay detail, which arrives in showRepayDetail and
        // overwrites part of this screen.
        findViewById(AppResources.Id.tv_repay_instruction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                ((RepayContract.Presenter) mPresenter).loadRepayDetail(productId);
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        // Views cached here are filled by showExtension; showRepayDetail looks several of the same
        // ids up again instead of using these fields.
        amountView = (TextView) findViewById(AppResources.Id.tv_amount);
        dateView = (TextView) findViewById(AppResources.Id.tv_date);
        bankIconView = (SimpleDraweeView) findViewById(AppResources.Id.iv_bank_icon);
        bankNameView = (TextView) findViewById(AppResources.Id.tv_bank_name);
        cardRemarkView = (TextView) findViewById(AppResources.Id.tv_card_remark);
        changeCardView = (TextView) findViewById(AppResources.Id.tv_change_card);
        repayFeeView = (TextView) findViewById(AppResources.Id.tv_repay_fee);
        extensionDetailLayout = (LinearLayout) findViewById(AppResources.Id.ll_extension_detail);

        extensionFeeLayout = (RelativeLayout) findViewById(AppResources.Id.rl_extension_fee);
        extensionFeeView = (TextView) findViewById(AppResources.Id.tv_extension_fee);

        serviceFeeLayout = (RelativeLayout) findViewById(AppResources.Id.rl_service_fee);
        serviceFeeView = (TextView) findViewById(AppResources.Id.tv_service_fee);

        capitalLayout = (RelativeLayout) findViewById(AppResources.Id.rl_capital);
        capitalView = (TextView) findViewById(AppResources.Id.tv_capital);

        interestLayout = (RelativeLayout) findViewById(AppResources.Id.rl_interest);
        interestView = (TextView) findViewById(AppResources.Id.tv_interest);
    }

    /**
     * Reads the order keys from the intent and requests the bill; the contract is requested only
     * when a real productId, not -1, was passed.
     */
    @Override
    protected void initData() {
        // The string extras stay null when absent; only productId has a default.
        periodNos = getIntent().getStringExtra("current_period_no");
        orderNo = getIntent().getStringExtra("orderNo");
        productId = getIntent().getIntExtra("productId", -1);
        ((RepayContract.Presenter) mPresenter).loadRepayExtension(orderNo, productId, periodNos);

        if (productId != -1) {
            ApiContractRequest request = new ApiContractRequest();
            request.productId = productId;
            request.orderNo = orderNo;
            request.returnUrl = "bj://hybrid/action/finish";
            ((RepayContract.Presenter) mPresenter).loadContract(request);
        }
    }

    /**
     * Caches the response before drawing, so the pay dialog and confirmation use the same values
     * the screen shows.
     */
    @Override
    public void showExtension(ApiRepayExtensionResponse response) {
        Logger.log("=====msg_exten", " --- " + response);
        extendStageAmount = response.extendStageAmount;
        extendStageRepayAmount = response.extendStageRepayAmount;
        repayTime = response.repayTime;

        renewalFee = response.renewalFee;
        serviceFee = response.serviceFee;
        repaymentPrincipal = response.repaymentPrincipal;
        repaymentInterest = response.repaymentInterest;

        payType = response.payType;

        amountView.setText(extendStageAmount);
        dateView.setText(repayTime);
        // Only the repay fee gets the 元 suffix here; amount and date are shown as received.
        repayFeeView.setText(extendStageRepayAmount + "元");

        showFeeDetails(renewalFee, serviceFee, repaymentPrincipal, repaymentInterest);

        // Without a repayCard the bank row and the change-card link keep whatever state they had.
        if (response.repayCard != null) {
            // Bank name plus the last four card digits, e.g. a card ending 6789 shows as
            // BankName(6789).
            bankNameView.setText(response.repayCard.bankName + "(" + response.repayCard.cardNoLast4 + ")");
            bankIconView.setImageURI(Uri.parse(String.valueOf(response.repayCard.bankIcon)));

            // Only the value 1 allows a card change; any other value hides the link.
            if (response.canRepayChangeCard == 1) {
                changeCardView.setVisibility(View.VISIBLE);
                changeCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // Opens the card picker in repay mode for this order; when this page
                        // resumes, onResume requests the bill again.
                        Intent intent = new Intent(FmRepayExtensionActivity.this.getContext(), FmLoanChooseCardActivity.class);
                        intent.putExtra("productId", productId);
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("page", ApiBankCardListRequest.REPAY);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                changeCardView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows each non-empty fee as its own row with a 元 suffix and hides the whole detail block
     * only when all four are empty; for example, renewalFee 30 with the other three empty shows
     * the block with one row reading 30元.
     */
    private void showFeeDetails(String renewalFee, String serviceFee, String repaymentPrincipal, String repaymentInterest) {
        if (TextUtils.isEmpty(renewalFee) && TextUtils.isEmpty(serviceFee) && TextUtils.isEmpty(repaymentPrincipal) && TextUtils.isEmpty(repaymentInterest))
            extensionDetailLayout.setVisibility(View.GONE);
        else extensionDetailLayout.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(renewalFee)) {
            extensionFeeLayout.setVisibility(View.VISIBLE);
            extensionFeeView.setText(renewalFee + "元");
        } else {
            extensionFeeLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(serviceFee)) {
            serviceFeeLayout.setVisibility(View.VISIBLE);
            serviceFeeView.setText(serviceFee + "元");
        } else {
            serviceFeeLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(repaymentPrincipal)) {
            capitalLayout.setVisibility(View.VISIBLE);
            capitalView.setText(repaymentPrincipal + "元");
        } else {
            capitalLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(repaymentInterest)) {
            interestLayout.setVisibility(View.VISIBLE);
            interestView.setText(repaymentInterest + "元");
        } else {
            interestLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the screen from a repay-detail response by looking views up by id; tv_amount gets the
     * AmountFormatter output in place of the extension amount, and the remark goes into the date
     * row.
     */
    @Override
    public void showRepayDetail(ApiRepayDetailResponse response) {
        ((TextView) findViewById(AppResources.Id.tv_amount)).setText(AmountFormatter.format(response.repayAmount));
        ((TextView) findViewById(AppResources.Id.tv_repay_date)).setText(String.valueOf(response.remark));
        // A delayed order relabels the amount title; false leaves the current label.
        if (response.delay) {
            ((TextView) findViewById(AppResources.Id.tv_amount_title)).setText("续期总费用(元)");
        }

        if (response.repayCard != null) {
            ((ImageView) findViewById(AppResources.Id.iv_bank_icon)).setImageURI(Uri.parse(String.valueOf(response.repayCard.bankIcon)));
            ((TextView) findViewById(AppResources.Id.tv_bank_name)).setText(response.repayCard.bankName + "(" + response.repayCard.cardNoLast4 + ")");
            // Unlike showExtension, this response allows the card change through a boolean.
            if (response.canReplaceBankcard) {
                findViewById(AppResources.Id.tv_change_card).setVisibility(View.VISIBLE);
                findViewById(AppResources.Id.tv_change_card).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        Intent intent = new Intent(FmRepayExtensionActivity.this.getContext(), FmLoanChooseCardActivity.class);
                        intent.putExtra("productId", productId);
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("page", ApiBankCardListRequest.REPAY);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                findViewById(AppResources.Id.tv_change_card).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks for an SMS code and sends it with the cached bill fields through cancelExtension; the
     * request parameter is not read.
     */
    @Override
    public void showRepayResult(ApiRepayConfirmRequest request) {
        if (sendSmsDialog == null) {
            sendSmsDialog = new SendSmsDialog(getContext());
        }
        sendSmsDialog.setTitle("续期验证码");
        sendSmsDialog.setOnSubmitListener(new SendSmsDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String vcode) {
                ConfirmExtensionRequest request = new ConfirmExtensionRequest();
                request.orderNo = orderNo;
                request.productId = productId;
                request.periodNos = periodNos;
                request.extendStageAmount = extendStageAmount;
                request.extendStageRepayAmount = extendStageRepayAmount;
                request.repayTime = repayTime;
                // This request carries the verify code but no payType or return URL.
                request.verifyCode = vcode;
                ((RepayContract.Presenter) mPresenter).cancelExtension(request);
            }
        });
        sendSmsDialog.show();
    }

    /**
     * Closes the SMS dialog if it is open; nothing else is shown.
     */
    @Override
    public void showRepayProgress() {
        if (sendSmsDialog != null && sendSmsDialog.isShowing()) {
            sendSmsDialog.dismiss();
        }
    }

    /**
     * Clears the entered code in the SMS dialog if one was ever created; no loading indicator is
     * shown here.
     */
    @Override
    public void showLoading() {
        if (sendSmsDialog != null) {
            sendSmsDialog.clearCode();
        }
    }

    /**
     * Closes the SMS dialog and shows a submitted message; only when that message is cancelled is
     * ExtensionSuccEvent posted and the page closed, which lets any EventBus subscriber, including
     * responseEventBusMainThread, react.
     */
    @Override
    public void hideLoading() {
        if (sendSmsDialog != null && sendSmsDialog.isShowing()) {
            sendSmsDialog.dismiss();
        }

        ToastDialog dialog = new ToastDialog(getContext());
        dialog.setIcon(AppResources.Drawable2.fm_icon_order_deal);
        dialog.setContent("您的申请已经提交\n请耐心等待续期结果");
        dialog.setOnCancelListener(new ToastDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                EventBus.getDefault().post(new ExtensionSuccEvent());
                closePage();
            }
        });
        dialog.show();
    }

    /**
     * Links the contract text to the first contract's URL; the list is read at click time, so it
     * must hold at least one entry then, and later entries are ignored.
     */
    @Override
    public void showContracts(final List<ApiContractResponse> contracts) {
        contractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                WebNavigator.open(getContext(), contracts.get(0).contractUrl);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Receives every event posted to the bus on the main thread while this object is registered
     * and acts only on ExtensionSuccEvent; the isFinishing check avoids closing again when the
     * page is already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void responseEventBusMainThread(Object obj) {
        if (obj instanceof ExtensionSuccEvent) {
            Logger.log("====msg_eve", "  --- event: " + obj);
            if (!isFinishing()) {
                closePage();
            }
        }
    }

    /**
     * Requests the bill again on each resume when productId is valid, so coming back from the card
     * picker or another screen refreshes the amounts and card.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (productId != -1) {
            ((RepayContract.Presenter) mPresenter).loadRepayExtension(orderNo, productId, periodNos);
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), FmRepayExtensionActivity.class.getName());
    }

    /**
     * This and the remaining lifecycle overrides only wrap the superclass call with NBS tracing
     * calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
