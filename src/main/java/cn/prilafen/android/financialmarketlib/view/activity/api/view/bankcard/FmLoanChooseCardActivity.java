/*
 * Shows the bank cards passed in by the caller, or later delivered through showBankList, as a
 * single-choice list and lets the user confirm one. On confirm, a simplified loan returns the
 * chosen card to the caller as a result and closes. Otherwise a bind request is built from the
 * card and the intent extras and sent to the presenter. The presenter answers through the View2
 * callbacks: showBindResult opens an SMS dialog whose code completes the request, and hideLoading
 * closes that dialog and shows a waiting notice that finishes the activity when cancelled. The
 * list is requested again on later resumes and after the add-card screen returns RESULT_OK.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.view.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.contract.OldBankCardContract;
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity;
import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.widget.adapter.ItemAdapter;
import cn.prilafen.android.financialmarketlib.presenter.BindOldBankCardPresenter;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBankCardListRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBankListResponse;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBindOldBankCardRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiBankCardItem;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.SendSmsDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.ToastDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.fragment.FmLoanDetailSimpleFragment;
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.BankCardItemViewHolder;
import cn.prilafen.android.lib.base.login.LoginFacade;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 选卡界面
 */
@NBSInstrumented
public class FmLoanChooseCardActivity extends FmBaseActivity implements OldBankCardContract.View2{

    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    private ItemAdapter<ApiBankCardItem> cardAdapter;
    private TextView hintText; // 页面显示的文字：xxx产品
    private TextView submitButton; //确认信息
    private SendSmsDialog smsDialog;

    /**
     * Filled from intent extras in initViews; cardType 1 selects debit-card wording and any other
     * value selects credit-card wording.
     */
    private int productId, pageType, cardType;
    private boolean simplifiedLoan;
    private String orderNo;
    private List<ApiBankCardItem> cardList = new ArrayList<>();
    /**
     * Request code for the add-card screen, compared against in onActivityResult.
     */
    private final int requestCode = 100;
    private BankCardItemViewHolder viewHolder = new BankCardItemViewHolder(this);
    /**
     * Lets the first onResume skip the request when initData has already filled the list from the
     * intent.
     */
    private boolean firstLoad = true;


    /**
     * Every presenter call below casts mPresenter to OldBankCardContract.Presenter.
     */
    protected OldBankCardContract.Presenter createPresenter() {
        return new BindOldBankCardPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return AppResources.Layout.activity_fm_api_loan_choose_card;
    }

    @Override
    protected void initViews() {
        submitButton = (TextView) findViewById(AppResources.Id.tv_submit);
        hintText = (TextView) findViewById(AppResources.Id.tv_hint);
        recyclerView = (RecyclerView) findViewById(AppResources.Id.recyclerView);

        // Defaults when an extra is absent: cardType -1 (credit-card wording), page WITHDRAW,
        // productId -1, and orderNo null.
        cardType = getIntent().getIntExtra("type", -1);
        pageType = getIntent().getIntExtra("page", ApiBankCardListRequest.WITHDRAW);
        orderNo = getIntent().getStringExtra("orderNo");
        productId = getIntent().getIntExtra("productId", -1);
        simplifiedLoan = getIntent().getBooleanExtra("isSimplifiedLoan", false);

        setTitle(cardType == 1 ? "绑定储蓄卡" : "绑定信用卡");
        submitButton.setText(String.format("确认%s信息", cardType == 1 ? "储蓄卡" : "信用卡"));
        // The adapter is built on cardList itself, so the list is changed in place with clear and
        // addAll and then followed by notifyDataSetChanged.
        cardAdapter = new ItemAdapter<>(cardList, viewHolder, 0);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(cardAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(delegateAdapter);

        cardAdapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull View view, int i) {
                // Single selection: every flag is cleared, then position i is marked, so tapping
                // index 2 after index 0 leaves only index 2 checked.
                for (ApiBankCardItem item : cardList) item.checked = false;
                cardList.get(i).checked = true;
                cardAdapter.notifyDataSetChanged();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Only the first checked card is used, because the loop breaks right after
                // handling it.
                boolean hasChoose = false;
                for (ApiBankCardItem item : cardList) {
                    if (item.checked) {
                        hasChoose = true;

                        //选择卡直接返回
                        if (simplifiedLoan) {
                            Intent intent = new Intent();
                            intent.putExtra("chose_bank", item);
                            setResult(FmLoanDetailSimpleFragment.RESULT_CARD_CHOSEN, intent);
                            finish();
                        } else {
                            // The request takes card number, bank code and extra info from the
                            // chosen card, and order, product and card type from the intent; the
                            // presenter's reply comes back through showBindResult.
                            ApiBindOldBankCardRequest request = new ApiBindOldBankCardRequest();
                            request.orderNo = orderNo;
                            request.productId = productId;
                            request.cardNo = item.cardNo;
                            request.bank = item.bankCode;
                            request.cardType = cardType;
                            request.extraInfo = item.extraInfo;
                            request.isSimplifiedLoan = simplifiedLoan;
                            ((OldBankCardContract.Presenter) mPresenter).bindOldCard(request);
                        }

                        break;
                    }
                }

                // Also reached when the list is empty, so an empty list always shows this prompt
                // whatever the card type.
                if (!hasChoose) {
                    showMessage("请选择一张储蓄卡");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    protected void initData() {
        // The first list may arrive serialized in the "cardList" extra; when it is absent the list
        // stays empty and onResume requests it.
        ApiBankListResponse response = (ApiBankListResponse) getIntent().getSerializableExtra("cardList");
        if (response != null) {
            showBankList(response);
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        // On the first resume the request is made only when the list is empty; on each later
        // resume it is made whenever the user is logged in. Example: a first resume with 3 cards
        // from the intent skips the request, and the next resume sends it.
        if ((!firstLoad || cardList.size() == 0) && LoginFacade.isLoggedIn()) {
            // Simplified loans switch pageType to RELOAN, and the field keeps that value for the
            // later call in onActivityResult.
            if(simplifiedLoan){
                pageType = ApiBankCardListRequest.RELOAN;
            }
            ((OldBankCardContract.Presenter) mPresenter).requestSmsCode(productId, orderNo, pageType);
        }
        firstLoad = false;
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "cn.prilafen.android.financialmarketlib.view.activity.api.view.bankcard.FmLoanChooseCardActivity");
    }

    @Override
    public void showBankList(final ApiBankListResponse data) {
        // productName is joined into the hint as it is.
        hintText.setText("以下为您在" + data.productName + "绑定的"
                + (cardType == 1 ? "储蓄卡" : "信用卡") + "信息，请选择：");
        // Replaces the whole contents; a null cardInfoList leaves the list empty.
        cardList.clear();
        if (data.cardInfoList != null) {
            cardList.addAll(data.cardInfoList);
        }
        cardAdapter.notifyDataSetChanged();

        // The listener is set again on each call, so the add-card screen gets the productName of
        // the latest data.
        findViewById(AppResources.Id.ll_add_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(getContext(), FmLoanBindCardActivity.class);
                intent.putExtra("type", cardType);
                intent.putExtra("orderNo",orderNo);
                intent.putExtra("name", data.productName);
                intent.putExtra("productId", productId);
                intent.putExtra("isSimplifiedLoan",simplifiedLoan);
                startActivityForResult(intent, requestCode);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void showBindResult(final ApiBindOldBankCardRequest request) {
        // One dialog is kept and reused, but its submit listener is replaced on each call so it
        // acts on the current request.
        if (smsDialog == null) {
            smsDialog = new SendSmsDialog(getContext());
        }
        smsDialog.setOnSubmitListener(new SendSmsDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String code) {
                // The entered code is written into the same request object before it is passed to
                // unbindOldCard.
                request.verifyCode = code;
                ((OldBankCardContract.Presenter) mPresenter).unbindOldCard(request);
            }
        });
        smsDialog.show();
    }

    @Override
    public void onBindSuccess() {
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // Clears any code already typed into the dialog; does nothing before the first
        // showBindResult.
        if (smsDialog != null) {
            smsDialog.clearCode();
        }
    }

    @Override
    public void hideLoading() {
        // Closes the SMS dialog if it is open, then shows a waiting notice whose cancel finishes
        // this activity.
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.dismiss();
        }

        ToastDialog toastDialog = new ToastDialog(this);
        toastDialog.setIcon(AppResources.Drawable2.fm_bind_card_wait);
        toastDialog.setContent("您的申请已经提交\n请耐心等待绑卡结果");
        toastDialog.show();
        toastDialog.setOnCancelListener(new ToastDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode2, int resultCode, Intent data) {
        super.onActivityResult(requestCode2, resultCode, data);
        // Only the add-card screen returning RESULT_OK triggers a new request; the parameter
        // requestCode2 is compared against the field requestCode.
        if (requestCode2 == requestCode && resultCode == RESULT_OK) {
            //添加了卡片，重新刷新
            ((OldBankCardContract.Presenter) mPresenter).requestSmsCode(productId, orderNo, pageType);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the creation work is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press and then leaves handling to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Instrumentation begin and end calls wrap super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // The application state monitor is told of start and stop before the superclass runs.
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
