/*
 * Runs the full-settlement repayment screen for one loan order. The repay detail arrives as a
 * serialized intent extra and fills in the amount, due text, overdue title and repayment card. The
 * commit button asks for confirmation in RepayEnsureDialog and then hands the presenter an
 * ApiRepayConfirmRequest with repayAll set. The rest runs through the View2 callbacks:
 * showRepayResult collects an SMS code into that same request and resubmits it, and hideLoading
 * shows a submitted notice whose dismissal posts ExtensionSuccEvent on EventBus and closes the
 * page. Fields set in initView and showRepayDetail are the state the click handlers read later.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.view.repay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity;
import cn.prilafen.android.financialmarketlib.common.util.AmountFormatter;
import cn.prilafen.android.financialmarketlib.contract.RepayContract;
import cn.prilafen.android.financialmarketlib.model.bean.eventbus.ExtensionSuccEvent;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBankCardListRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiContractRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiRepayConfirmRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiContractResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRepayDetailResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRepayExtensionResponse;
import cn.prilafen.android.financialmarketlib.presenter.RepayBillPresenter;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.RepayEnsureDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.SendSmsDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.ToastDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.bankcard.FmLoanChooseCardActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class FmRepayAllActivity extends FmBaseActivity implements RepayContract.View2 {

    private TextView commitView;
    /**
     * Created on the first showRepayResult and then reused, so later callbacks dismiss or clear
     * the same dialog. It is null until then, which each callback checks.
     */
    private SendSmsDialog smsDialog;
    private String orderNo;
    private int totalPeriod;
    /**
     * Sent as periodNos in the confirm request; it stays null when the detail carries no
     * installment bill.
     */
    private String currentPeriodNo;
    /**
     * The amount string is kept verbatim from the detail for the confirmation dialog and the
     * request, while the screen shows a formatted copy.
     */
    private String repayAmount;
    private String remark;
    /**
     * Set to -1 when the launching intent has no productId extra, and onResume then skips loading
     * repay records.
     */
    private int productId;

    @Override
    protected BasePresenter2 createPresenter() {
        return buildPresenter();
    }

    /**
     * Kept separate from createPresenter so a subclass can supply another RepayContract.Presenter.
     * The click handlers and callbacks cast mPresenter to that interface.
     */
    protected RepayContract.Presenter buildPresenter() {
        return new RepayBillPresenter(this);
    }

    /**
     * Returns false because this screen uses the title bar from its own layout, which initView
     * registers with mStatusBar and gives a back handler.
     */
    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected int getContentLayout() {
        return AppResources.Layout.activity_fm_api_loan_repay_confirm;
    }

    @Override
    protected void initView() {
        setPageTitle("全部结清");
        mStatusBar.setTitleBar(findViewById(AppResources.Id.rl_title));
        // orderNo and productId are read once here and reused by the confirm request, the
        // card-change intent and onResume.
        orderNo = getIntent().getStringExtra("orderNo");
        productId = getIntent().getIntExtra("productId", -1);
        commitView = (TextView) findViewById(AppResources.Id.tv_commit);
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                final RepayEnsureDialog ensureDialog = new RepayEnsureDialog(getContext());
                // The amount gets a yuan suffix, so a repayAmount of "1200.50" shows as
                // "1200.50元". Both values are the ones showRepayDetail last stored.
                ensureDialog.setAmountAndContent(repayAmount + "元", remark);
                ensureDialog.setOnEnsureListener(new RepayEnsureDialog.OnEnsureListener() {
                    @Override
                    public void onEnsure() {
                        // Built only after the user confirms. The dialog itself is passed along
                        // with the request to confirmRepayWithDialog.
                        ApiRepayConfirmRequest request = new ApiRepayConfirmRequest();
                        request.orderNo = orderNo;
                        request.productId = productId;
                        request.periodNos = currentPeriodNo;
                        request.repayAll = true;
                        request.amount = repayAmount;
                        ((RepayContract.Presenter) mPresenter).confirmRepayWithDialog(request, ensureDialog);
                    }
                });
                ensureDialog.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        commitView.setText("全部结清");
        this.findViewById(AppResources.Id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // Missing detail is treated as fatal: the page shows an error toast and closes instead of
        // showing empty fields.
        ApiRepayDetailResponse data = (ApiRepayDetailResponse) getIntent().getSerializableExtra("data");
        if (data != null) {
            showRepayDetail(data);
        } else {
            showToast("系统错误");
            finish();
        }
    }

    @Override
    public void showRepayDetail(ApiRepayDetailResponse data) {
        // Raw values are cached for the commit click, and only the displayed amount goes through
        // AmountFormatter.
        repayAmount = data.repayAmount;
        remark = data.remark;
        ((TextView) findViewById(AppResources.Id.tv_amount)).setText(AmountFormatter.format(data.repayAmount));
        ((TextView) findViewById(AppResources.Id.tv_repay_date)).setText(String.valueOf(data.remark));

        // Overdue orders get the day count in the amount title, so delayDays 3 gives "还款金额(逾期3天)".
        // Otherwise the title keeps its layout text.
        if (data.delay) {
            ((TextView) findViewById(AppResources.Id.tv_amount_title)).setText("还款金额(逾期" + data.delayDays + "天)");
        }

        // Without a repayment card, the card views and the change-card link are left as the layout
        // defines them.
        if (data.repayCard != null) {
            ((ImageView) findViewById(AppResources.Id.iv_bank_icon)).setImageURI(Uri.parse(String.valueOf(data.repayCard.bankIcon)));
            ((TextView) findViewById(AppResources.Id.tv_bank_name)).setText(data.repayCard.bankName + "(" + data.repayCard.cardNoLast4 + ")");
            if (data.canReplaceBankcard) {
                findViewById(AppResources.Id.tv_change_card).setVisibility(View.VISIBLE);
                findViewById(AppResources.Id.tv_change_card).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Intent intent = new Intent(getContext(), FmLoanChooseCardActivity.class);
                        intent.putExtra("productId", productId);
                        intent.putExtra("orderNo", orderNo);
                        // Opens the card chooser in repayment mode (page REPAY, type 1) for this
                        // order and product. It is started without a result callback.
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

        // Without an installment bill, currentPeriodNo keeps its previous value, which is null on
        // first display.
        if (data.installmentBill != null) {
            totalPeriod = data.installmentBill.totalPeriod;
            currentPeriodNo = data.installmentBill.currentPeriodNo;
        }
    }

    @Override
    public void showRepayResult(final ApiRepayConfirmRequest request) {
        if (smsDialog == null) {
            smsDialog = new SendSmsDialog(getContext());
        }
        // The listener is replaced on every call so that a submit uses the newest request. The
        // entered code is written into that request object before confirmRepay sends it again.
        smsDialog.setOnSubmitListener(new SendSmsDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String code) {
                request.verifyCode = code;
                ((RepayContract.Presenter) mPresenter).confirmRepay(request);
            }
        });

        smsDialog.show();
    }

    @Override
    public void showRepayProgress() {
        // Closes the SMS dialog only if it exists and is showing; nothing else changes.
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // Only empties the code field of an existing SMS dialog and shows no indicator.
        if (smsDialog != null) {
            smsDialog.clearCode();
        }
    }

    @Override
    public void hideLoading() {
        // Any open SMS dialog is dismissed first so the submitted notice is not covered by it.
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.dismiss();
        }

        ToastDialog dialog = new ToastDialog(getContext());
        dialog.setIcon(AppResources.Drawable2.fm_icon_order_deal);
        dialog.setContent("您的申请已经提交\n请耐心等待还款结果");
        // Cancelling the notice posts ExtensionSuccEvent for EventBus subscribers before closing
        // this page, so they receive it even though this screen goes away.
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
     * Left empty because this screen shows no extension offer.
     */
    @Override
    public void showExtension(ApiRepayExtensionResponse data) {

    }

    /**
     * Left empty because this screen shows no contracts.
     */
    @Override
    public void showContracts(List<ApiContractResponse> responses) {

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Runs on every resume, including the return from the card chooser, so repay records are
        // requested again each time the page comes back, but only when a productId was supplied.
        if (productId != -1) {
            ApiContractRequest request = new ApiContractRequest();
            request.productId = productId;
            request.orderNo = orderNo;
            ((RepayContract.Presenter) mPresenter).loadRepayRecords(orderNo, productId, true, true);
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "cn.prilafen.android.financialmarketlib.view.activity.api.view.repay.FmRepayAllActivity");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The lifecycle and key overrides only bracket the superclass calls with instrumentation
        // hooks keyed by class name.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
