/*
 * Lets the user pick a loan amount, a repayment period, cards and coupons, previews the fees from
 * the server, and submits the loan order. The amount is chosen on a ruler or typed into an amount
 * box, and the period is chosen in a snapping horizontal list. Any change to amount, period or
 * coupons clears or replaces ticketIds and calls queryRepayFee. That call's result goes to
 * applyPreOrderInfo, which refills the shared periods, loanPlans, selectedPeriodIndex and card
 * fields, and then to queryCouponPlan. Submitting reads those same fields to build the order. It
 * then either opens ConfirmPayActivity or polls the loan status first. getIntentData must run
 * before initContentView, because the view setup parses minAmount and maxAmount.
 */
package cn.prilafen.dnh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.JsonUtil;
import cn.prilafen.android.lib.base.common.util.ToastUtil;
import cn.prilafen.android.lib.base.util.IntentUtil;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.common.SummonInfoStore;
import cn.prilafen.dnh.common.config.ApiPaths;
import cn.prilafen.dnh.common.config.ConfigStrings;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.common.track.DebugConfig;
import cn.prilafen.dnh.model.beans.BankCardInfo;
import cn.prilafen.dnh.model.beans.BiEvent;
import cn.prilafen.dnh.model.param.RepayInfoParam;
import cn.prilafen.dnh.model.param.TicketIdsParam;
import cn.prilafen.dnh.model.request.AddDebitCardInput;
import cn.prilafen.dnh.model.request.CouponPlanInput;
import cn.prilafen.dnh.model.request.QueryBankCardInput;
import cn.prilafen.dnh.model.request.QueryRepayFeeInput;
import cn.prilafen.dnh.model.request.QueryStatusInput;
import cn.prilafen.dnh.model.request.RepayOrderInput;
import cn.prilafen.dnh.model.response.CouponPlanOutput;
import cn.prilafen.dnh.model.response.MyBankCardsOutput;
import cn.prilafen.dnh.model.response.OrderDnhLoanStatusOutput;
import cn.prilafen.dnh.model.response.OrderDnhSubmitOutput;
import cn.prilafen.dnh.model.response.PreOrderInfoOutput;
import cn.prilafen.dnh.model.response.QueryBankCardOutput;
import cn.prilafen.dnh.ui.adapter.RepayPeriodAdapter;
import cn.prilafen.dnh.ui.dialog.ChooseLoanCardDialogFragment;
import cn.prilafen.dnh.ui.dialog.GuideNotEnoughMoneyDialogFragment;
import cn.prilafen.dnh.ui.view.AmountEditView;
import cn.prilafen.dnh.ui.view.ConfirmDialogHelper;
import cn.prilafen.dnh.ui.view.RulerView;
import cn.prilafen.dnh.ui.view.ScaleLayoutManager;
import cn.prilafen.dnh.ui.view.ScrollSnapListener;
import cn.prilafen.dnh.ui.view.SingleLineItem;
import cn.prilafen.dnh.ui.view.ViewPagerLayoutManager;
import cn.prilafen.dnh.util.AlertHelper;
import cn.prilafen.dnh.util.AmountFormat;
import cn.prilafen.dnh.util.CacheStore;
import cn.prilafen.dnh.util.CardNumberFormat;
import cn.prilafen.dnh.util.HomeNavigator;
import cn.prilafen.dnh.util.HtmlHelper;
import cn.prilafen.dnh.util.UiHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * V is the type the period list's layout manager is cast to in applyPreOrderInfo;
 * createLayoutManager supplies the instance, so a subclass overriding it decides the concrete
 * manager. The activity also receives card picks from ChooseLoanCardDialogFragment through the
 * listener it implements.
 */
public class RepayRequestActivity<V extends ViewPagerLayoutManager> extends BaseActivity
        implements ChooseLoanCardDialogFragment.OnLoanCardSelectedListener {
    public static final String TAG = RepayRequestActivity.class.getSimpleName();

    /**
     * Currently chosen credit card as a list bean; set by the chooser callback or the first fee
     * preview, and handed to the chooser as its only entry.
     */
    MyBankCardsOutput.CreditListBean creditCard;

    @Override
    protected int getLayoutId() {
        return R.layout.dnh_activity_repay_request;
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected void initHeaderView() { super.initHeaderView(); }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        // Only a parcelable credit card is read from the launch extras; the coupon and card-info
        // extras sent by the static starters are handled in onNewIntent instead.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            creditCardInfo = extras.getParcelable("CREDIT_CARD_INFO");
        }
        // Thousands separators and a trailing ".00" are stripped so the value parses as a whole
        // number later, e.g. "5,000.00" becomes "5000", which Integer.parseInt and
        // Double.parseDouble in initContentView accept.
        maxAmount = SummonInfoStore.getAvailableAmount().replace(",", "").replace(".00", "");
        minAmount = SummonInfoStore.getMinAmount().replace(",", "").replace(".00", "");
    }

    //跳转带有优惠券信息到RepayRequestActivity
    public static void startWithCoupons(@NonNull Context context, @NonNull TicketIdsParam ticketIdsParam){
        Intent intent = new Intent(context, RepayRequestActivity.class);
        intent.setAction("action_choose_coupon");
        intent.putExtra("param_ticket_ids", ticketIdsParam);
        context.startActivity(intent);
    }

    // 跳转带有银行卡信息到RepayRequestActivity
    public static void startWithCardInfo(Context context, final Boolean isCreditCard,
                                         final RepayInfoParam repayInfoParam) {
        Intent intent = new Intent(context, RepayRequestActivity.class);
        intent.setAction("action_set_card_info");
        intent.putExtra("param_is_credit_card", isCreditCard);
        intent.putExtra("param_repay_info", repayInfoParam);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && "action_choose_coupon".equals(intent.getAction())) {
            TicketIdsParam ticketIdsParam = intent.getParcelableExtra("param_ticket_ids");

            // 首先清空ticketIds
            clearCoupons(false);
            if (ticketIdsParam != null && ticketIdsParam.ticketIds != null) {
                ticketIds.addAll(ticketIdsParam.ticketIds);
            }
            queryRepayFee(false);
        } else if (intent != null && "action_set_card_info".equals(intent.getAction())) {
            // A missing flag defaults to true, so an intent without it is treated as a credit
            // card.
            matchSavedCards(intent.getBooleanExtra("param_is_credit_card", true),
                    (RepayInfoParam) intent.getParcelableExtra("param_repay_info"));
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        TextView tvHowToLoan = (TextView) findViewById(R.id.dnh_tv_how_to_loan);
        TextView tvBack = (TextView) findViewById(R.id.dnh_tv_repay_back);

        tvHowToLoan.setText(R.string.how_to_loan);
        tvHowToLoan.setTextColor(ContextCompat.getColor(mActivity, R.color.black));

        floatBottomLayout = (RelativeLayout) findView(R.id.rl_float_bottom);
        protocolCheckBox = (CheckBox) findView(R.id.cb_protocol);
        protocolText = (TextView) findView(R.id.tv_protocol);
        creditCardItem = (SingleLineItem) findView(R.id.li_repay_credit_card);
        availSumText = (TextView) findView(R.id.tv_availsum);
        interestItem = (SingleLineItem) findView(R.id.li_repay_interest);
        availSumText.setText(SummonInfoStore.getAvailableAmount() + "");
        serviceFeeItem = (SingleLineItem) findView(R.id.li_service_fee);
        loanServerFeeItem = (SingleLineItem) findView(R.id.li_loan_server_fee);
        repayPerMonthItem = (SingleLineItem) findView(R.id.li_repay_per_month);
        bankCardText = (TextView) findView(R.id.tv_bank_card);
        submitButton = (Button) findView(R.id.btn_submit);
        repayRequestList = (RecyclerView) findView(R.id.rv_repay_request);
        amountEditView = (AmountEditView) findViewById(R.id.et_pos);
        rulerView = (RulerView) findViewById(R.id.ruler_view);

        // Every ruler move mirrors the formatted value into the amount box; only user moves that
        // change the formatted value clear coupons and start a new query. lastDistanceAmount keeps
        // repeated callbacks at the same value from sending duplicate requests.
        rulerView.setOnDistanceChangedListener(new RulerView.OnDistanceChangedListener() {
            @Override
            public void onDistanceChanged(double d, boolean isFromUser) {
                if (amountEditView != null)
                    amountEditView.setText(AmountFormat.formatAmount(d));
                if (isFromUser && !TextUtils.equals(lastDistanceAmount, AmountFormat.formatAmount(d))) {
                    if (floatTopView != null) {
                        // The float top tag records the amount last committed by the ruler, so a
                        // later tap on that view sees no pending change.
                        floatTopView.setTag(AmountFormat.formatAmount(d));
                    }
                    lastDistanceAmount = AmountFormat.formatAmount(d);
                    // 点击了其他标尺选项，则接着清空优惠券，重新查询
                    clearCoupons(true);
                    // A progress dialog is shown only until the first preview has set
                    // periodsInitialized; later queries update quietly.
                    queryRepayFee(!periodsInitialized);
                }
            }
        });

        // Posted to the view's queue so the scroll happens after the ruler is laid out, starting
        // it at the minimum amount.
        rulerView.post(new Runnable() {
            @Override
            public void run() {
                rulerView.scrollToValue(Integer.parseInt(minAmount));
            }
        });

        scrollListener = new ScrollSnapListener();
        scrollListener.setOnPositionChangedListener(new ScrollSnapListener.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int index) {
                // Indices outside 0..itemCount-1 from the snap listener are ignored, so a snap
                // before the adapter has data changes nothing.
                if (index >= 0 && index < repayPlanAdapter.getItemCount()) {
                    repayPlanAdapter.setSelectedIndex(index);
                    selectPeriod(index, true);
                }
            }
        });
        repayRequestList.addOnScrollListener(scrollListener);
        // A tap on a period in the adapter goes through the same selectPeriod path as a snap.
        repayPlanAdapter.setOnPlanSelectedListener(new RepayPeriodAdapter.OnPlanSelectedListener() {
            @Override
            public void onPlanSelected(int index, boolean fromRecyclerView) {
                selectPeriod(index, fromRecyclerView);
            }
        });

        // The ruler's range matches the amount box limits set below, so both inputs accept the
        // same minAmount..maxAmount span.
        rulerView.setValueRange(Double.parseDouble(minAmount), Double.parseDouble(maxAmount));
        rulerView.setAutoAlign(true);
        rulerView.setGravity(Gravity.BOTTOM);

        floatTopView = findViewById(R.id.ll_float_top);
        // The tag holds the last committed amount text; the float top click compares it with the
        // box's current amount to decide whether to commit.
        floatTopView.setTag(AmountFormat.formatAmountText(minAmount));

        amountEditView.setMaxAmount(Double.valueOf(maxAmount));
        amountEditView.setMinAmount(Double.valueOf(minAmount));
        // loanAmount starts as the plain minimum string, e.g. "500"; after any edit it becomes
        // Double.toString of the box value, e.g. "500.0".
        loanAmount = minAmount;
        amountEditView.setOverflowStrategy(3);

        amountEditListener = new AmountEditView.OnAmountEditListener() {
            @Override
            public void onEditStart() {

                // Records that the user started typing; nothing else happens until the edit
                // finishes.
                BiTracker.track(new BiEvent("003", "0001", "002").toString(),"");

            }

            @Override
            public void onAmountChanged() {
                // Keeps loanAmount, which queryRepayFee sends, in step with every keystroke.
                loanAmount = Double.toString(amountEditView.getAmount());
            }

            @Override
            public void onEditFinish() {

                // Auto-align is switched off here, and nothing else in this activity switches it
                // back on.
                rulerView.setAutoAlign(false);

                // The typed value is corrected by the amount box and formatted, then the text, the
                // tag and the ruler are all updated from that one string. The ruler gets an int,
                // so 3000.5 scrolls to 3000.
                String s = AmountFormat.formatAmountText(amountEditView.correctAmount(amountEditView.getAmount() + ""));
                amountEditView.setText(s);
                floatTopView.setTag(s);
                rulerView.scrollToValue((int) amountEditView.getAmount());
                UiHelper.hideKeyboard(RepayRequestActivity.this, amountEditView);
                // A committed amount invalidates the chosen coupons, so they are cleared with a
                // toast before the quiet re-query.
                clearCoupons(true);
                queryRepayFee(false);
            }
        };
        amountEditView.setEditListener(amountEditListener);

        floatTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the box holds 5000 but the tag still holds 3000, the tap commits 5000 by
                // running onEditFinish. If they match, the tap only drops focus and hides the
                // keyboard.
                if (floatTopView.getTag() != null &&
                        !TextUtils.equals(floatTopView.getTag().toString(), AmountFormat.formatAmount(amountEditView.getAmount()))) {
                    floatTopView.setTag(AmountFormat.formatAmount(amountEditView.getAmount()));
                    if (amountEditListener != null) {
                        amountEditListener.onEditFinish();
                    }
                } else {
                    amountEditView.clearFocus();
                    UiHelper.hideKeyboard(RepayRequestActivity.this, amountEditView);
                }
            }
        });

        // All these views route to onClick, which tells them apart by view id.
        setOnClickListeners(tvHowToLoan,
                tvBack,
                amountEditView,
                creditCardItem,
                repayPerMonthItem,
                floatBottomLayout,
                submitButton,
                protocolText);

        couponItem = (SingleLineItem) findView(R.id.li_coupon);
        couponDescriptionText = (TextView)findViewById(R.id.tv_coupon_description);
        // The coupon row is wired separately; its click opens the coupon page built in onClick.
        setOnClickListeners(couponItem);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean onTitleBack() {
        //trace
        DebugConfig.trace("load_applyr_back");
        // Hides the keyboard before the base class handles the title back action, so it does not
        // stay open over the previous screen.
        UiHelper.hideKeyboardOf(amountEditView);
        return super.onTitleBack();
    }

    @Override
    public void onBackPressed() {
        //trace
        DebugConfig.trace("BalanceTransfer_Back");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Each branch logs its own tracking event and then performs the row's action.
        int id = v.getId();
        if (id == R.id.dnh_tv_repay_back) {
            RepayRequestActivity.this.finish();
        } else if (id == R.id.li_repay_credit_card) {
            BiTracker.track(new BiEvent("003", "0001", "003").toString(),"");
            showCreditCardChooser(creditCard);
        } else if (id == R.id.li_repay_per_month) {
            BiTracker.track(new BiEvent("003", "0001", "007").toString(),"");
            // The monthly plan page needs a preview first; with no loan plans the tap does
            // nothing, and only the first plan's schedule is shown.
            if (loanPlans == null || loanPlans.size() == 0) {
                return;
            }
            openRepayPerMonth(loanPlans.get(0).repaies);
        } else if (id == R.id.btn_submit) {
            BiTracker.track(new BiEvent("003", "0001", "015").toString(),"");
            submitRepay();
        } else if (id == R.id.tv_protocol) {
            BiTracker.track(new BiEvent("003", "0001", "014").toString(),"");
            //trace
            DebugConfig.trace("load_apply_agreement");
           //点击协议
            if (!TextUtils.isEmpty(contractUrl)) {
                String realUrl = String.format(ConfigStrings.AgreementUrls.getUrl(), contractUrl);
                IntentUtil.openUrl(mActivity, realUrl);
            } else {
                ToastUtil.showToast(mActivity, "合同协议无效");
            }
        } else if (id == R.id.dnh_tv_how_to_loan) {
            IntentUtil.openUrl(RepayRequestActivity.this, questionUrl);
            BiTracker.track(new BiEvent("003", "0001", "001").toString(),"");
        } else if (id == R.id.li_coupon) {
            //  打开优惠券界面
            BiTracker.track(new BiEvent("003", "0001", "017").toString(),"");
            String url = ConfigStrings.CouponUrls.getUrl();

            StringBuilder stringBuilder = new StringBuilder();
            // The coupon page URL is base/amount/period/ticketIds. For example, amount 5000.0,
            // period "12" and tickets a and b give base/5000.0/12/a,b.
            stringBuilder.append(url).append("/")
                    .append(amountEditView.getAmount());
            // 默认用6期查询优惠券
            String period = "6";
            // Period "6" is used when no valid period is selected, e.g. before the first preview
            // fills periods.
            if (periods != null && !periods.isEmpty() &&
                    selectedPeriodIndex >= 0 && selectedPeriodIndex < periods.size()) {
                period = periods.get(selectedPeriodIndex);
            }
            stringBuilder.append("/").append(period).append("/")
            .append(TextUtils.join(",", ticketIds));
            IntentUtil.openUrl(mActivity, stringBuilder.toString());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !HtmlHelper.isTouchInView(amountEditView, ev)) { }
        return super.dispatchTouchEvent(ev);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Credit card chooser callbacks
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreditCardSelected(MyBankCardsOutput.CreditListBean creditCard) {
        // Both forms of the card are kept: creditCard for reopening the chooser, and
        // creditCardInfo, whose bankCardId submitRepayOrder sends.
        this.creditCard = creditCard;
        creditCardInfo = new BankCardInfo(this.creditCard.bankCardNumber, this.creditCard.bankName,
                this.creditCard.bankCardId, this.creditCard.bankLogo, true);
        creditCardItem.setRightText(String.format(Locale.getDefault(),
                "",
                creditCard.bankName, UiHelper.maskCardNumber(creditCard.bankCardNumber)));
    }

    @Override
    public void onDebitCardSelected(MyBankCardsOutput.DebitListBean debitCard) {
        // The chosen bean is stored and flagged with isBase 1 in place; submitRepayOrder later
        // sends its bankCardId as the repayment card.
        this.debitCard = debitCard;
        this.debitCard.isBase = 1;
        // trace
        BiTracker.track(new BiEvent("003", "0001", "008").toString(),"");
        bankCardText.setText(String.format(Locale.getDefault(),
                "",
                debitCard.bankName, UiHelper.maskCardNumber(debitCard.bankCardNumber)));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Network communication
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 查询费用信息及计划，若入参有变动，则实时查询
     */

    public void queryRepayFee(final boolean isInitiallQuery) {
        if (queryRequestId != -1) {
            NetClient.cancel(mActivity, queryRequestId);
        }
        QueryRepayFeeInput feeInput = new QueryRepayFeeInput();
        feeInput.loanAmount = loanAmount;
        feeInput.ticketIds = ticketIds;
        // The period count is set only when selectedPeriodIndex points into periods; on the very
        // first query periods is empty, so the field is left unset.
        if (periods != null && !periods.isEmpty() &&
                selectedPeriodIndex >= 0 && selectedPeriodIndex < periods.size()) {
            feeInput.stagedNum = Integer.parseInt(periods.get(selectedPeriodIndex));
        }
        if (isInitiallQuery) {
            showProgress();
        }
        queryRequestId = NetClient.request(mActivity,
                ApiPaths.QUERY_REPAY_FEE,
                feeInput,
                new NetCallback<PreOrderInfoOutput>() {
                    @Override
                    public void onSuccess(PreOrderInfoOutput result, boolean cache) {
                        hideProgress();
                        if (result != null) {
                            applyPreOrderInfo(result);
                            queryCouponPlan();
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        // hideProgress runs on both outcomes, because this request may have
                        // started one when isInitiallQuery was true.
                        hideProgress();
                        ToastUtil.showToast(mActivity, error.getErrorMsg());
                    }
                });
    }

    /**
     * 将查询结果应用到ui上
     */
    private void applyPreOrderInfo(PreOrderInfoOutput preOrder) {
        if (preOrder != null) {
            questionUrl = preOrder.loanQuestionUrl;
            if (preOrder.loanSuperMarket != null) {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Bundle args = new Bundle();
                args.putString("loanSuperMarket", preOrder.loanSuperMarket);
                args.putString("systemBusyMsg", preOrder.systemBusyMsg);
                GuideNotEnoughMoneyDialogFragment.show(fm, args);
            } else {
                // Cards are filled from the server only once, on the first preview without the
                // guide dialog; later previews keep the cards the user has picked.
                if (needsCardFill) {
                    if (preOrder.creditCard != null) {
                        creditCardInfo = new BankCardInfo(preOrder.creditCard.bankCardNumber, preOrder.creditCard.bankName,
                                preOrder.creditCard.bankCardId, preOrder.creditCard.bankLogo, true);
                        creditCard = new MyBankCardsOutput.CreditListBean(creditCardInfo.bankName, creditCardInfo.bankCardNumber,
                                creditCardInfo.bankCardId, creditCardInfo.bankLogo, 0, true);
                        // The card row shows the bank name followed by the last four digits of the
                        // card number.
                        creditCardItem.setRightText(preOrder.creditCard.bankName + CardNumberFormat.lastDigits(preOrder.creditCard.bankCardNumber, 4));
                    }
                    if (preOrder.debitCard != null) {
                        // trace
                        BiTracker.track(new BiEvent("003", "0001", "008").toString(),"");
                        bankCardText.setText(preOrder.debitCard.bankName
                                + CardNumberFormat.lastDigits(preOrder.debitCard.bankCardNumber, 4));
                        debitCard = new MyBankCardsOutput.DebitListBean(preOrder.debitCard.bankName,
                                preOrder.debitCard.bankCardNumber, preOrder.debitCard.bankCardId,
                                preOrder.debitCard.bankLogo, 0, true, 1);
                    } else {
                        // With no debit card in the preview, the label is blanked and debitCard
                        // stays unset, so submitRepayOrder will refuse to send.
                        bankCardText.setText("");
                    }
                    needsCardFill = false;
                }
                //get loanPeriods
                // 初始化期数
                periods.clear();
                if (preOrder.periods != null && !preOrder.periods.isEmpty()) {
                    periods.addAll(preOrder.periods);
                }
                // 只有当标记位未初始化时，才使用默认期数
                if (!periodsInitialized) {
                    // defaultPeriod is used as an index into periods. For example, with periods
                    // "3","6","12", a defaultPeriod of 1 selects "6", while 5 is out of range and
                    // falls back to index 0.
                    selectedPeriodIndex = preOrder.defaultPeriod >= periods.size() ?
                            0 : preOrder.defaultPeriod;
                    periodsInitialized = true;
                }

                loanPlans.clear();
                if (preOrder.loanPlans != null && !preOrder.loanPlans.isEmpty()) {
                    loanPlans.addAll(preOrder.loanPlans);
                }
                if (loanPlans != null && !loanPlans.isEmpty()) {
                    showPlanDetails();
                    // Each preview builds a new layout manager sized to the plan count and resets
                    // the adapter. The saved selection is then restored, and pagerLayoutManager is
                    // pointed at the same manager for selectPeriod.
                    listLayoutManager = (V) createLayoutManager(preOrder.loanPlans.size());
                    repayRequestList.setAdapter(repayPlanAdapter);
                    repayPlanAdapter.setPeriods(periods);
                    repayRequestList.setLayoutManager(listLayoutManager);
                    repayPlanAdapter.setSelectedIndex(selectedPeriodIndex);
                    listLayoutManager.scrollToPosition(selectedPeriodIndex);
                    pagerLayoutManager = listLayoutManager;
                    // 初始化优惠券label
                    int couponNumber = loanPlans.get(0).couponNumers;
                    if (couponNumber > 0) {
                        couponItem.setRightText(String.format(getString(R.string.dnh_coupon_available), couponNumber));

                    } else {
                        couponItem.setRightText(getString(R.string.dnh_coupon_empty));

                    }
                    // The description stays hidden until queryCouponPlan returns a discount.
                    couponDescriptionText.setVisibility(View.GONE);
                } else {
                    couponItem.setRightText(getString(R.string.dnh_coupon_empty));
                    Toast.makeText(this, "未获取到借款计划", Toast.LENGTH_SHORT).show();
                }

                // When the preview names a contract, the agreement text is shown and the checkbox
                // starts feeding protocolChecked. With no name, contractName stays empty and
                // submitRepay does not require the box.
                if(preOrder.contractName != null) {
                    // 获取合同文件名称
                    protocolText.setText(HtmlHelper.fromHtml(getString(R.string.repay_confirm_loan_agreement_with, preOrder.contractName)));
                    contractName = preOrder.contractName;
                    protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            protocolChecked = isChecked;
                        }
                    });
                }

                // contractUrl is replaced only by a non-null value, so an earlier URL survives a
                // preview that omits it.
                if(preOrder.contractUrl != null){
                    //get contractUrl
                    contractUrl = preOrder.contractUrl;
                }
            }
        }
    }

    /**
     * this method will call when repay btn clicked
     */
    private void submitRepay() {
        //trace
        DebugConfig.trace("load_apply_apply");
        // Submission is held back only when a contract name exists and the box is unchecked; then
        // a toast names the contract and the page scrolls to its bottom.
        if(!protocolChecked && !TextUtils.isEmpty(contractName)){
            ToastUtil.showToast(mActivity, getString(R.string.contract_confirm, contractName));
            ((ScrollView)findViewById(R.id.scrollview)).fullScroll(ScrollView.FOCUS_DOWN);
        }else{
            submitRepayOrder();
        }
    }

    private void submitRepayOrder() {

        // Checks run in a fixed order: credit card, then repayment card, then plans, then the
        // amount. The first failure shows its message and stops.
        if (creditCardInfo == null) {
            ToastUtil.showToast(mActivity, "未获取到借款卡");
            return;
        } else if (debitCard == null) {
            ToastUtil.showToast(mActivity, "未获取到还款卡");
            return;
        } else if (loanPlans == null || loanPlans.isEmpty()) {
            ToastUtil.showToast(mActivity, "未获取到还款计划");
            return;
        }

        if (TextUtils.isEmpty(loanAmount)) {
            ToastUtil.showToast(mActivity, "借款不能为空");
            return;
        } else if (amountEditView.getAmount() > Double.parseDouble(maxAmount)) {
            AlertHelper.showAlert(this, getString(R.string.total_repay_overflow, maxAmount));
            return;
        } else if (amountEditView.getAmount() < Double.parseDouble(minAmount)) {
            AlertHelper.showAlert(this, getString(R.string.total_repay_underflow, minAmount));
            return;
        }

        showProgress();
        // The order sends the box amount as text, the selected period as an int, both card ids,
        // and the fee, version, product and channel of the first plan.
        RepayOrderInput input = new RepayOrderInput(amountEditView.getAmount() + "",
                Integer.parseInt(periods.get(selectedPeriodIndex)),
                creditCardInfo.bankCardId, debitCard.bankCardId,
                loanPlans.get(0).frontFee,
                loanPlans.get(0).version,
                loanPlans.get(0).productId,
                loanPlans.get(0).channelType);
        input.ticketIds = ticketIds;
        NetClient.request(this, ApiPaths.SUBMIT_LOAN_ORDER, input,
                new NetCallback<OrderDnhSubmitOutput>() {
                    @Override
                    public void onSuccess(OrderDnhSubmitOutput result, boolean cache) {
                        loanId = result.loanId;
                        // Any checkStatus other than 3 opens ConfirmPayActivity at once and keeps
                        // this activity open. Status 3 keeps the progress dialog up for 3000 ms,
                        // then polls queryLoanStatus.
                        if (result.checkStatus != 3) {
                            hideProgress();
                            String url = result.url;
                            String message = result.message;
                            String serverFee = result.serverFee;
                            int checkStatus = result.checkStatus;
                            Intent confirmPayIntent = new Intent(mActivity, ConfirmPayActivity.class);
                            confirmPayIntent.putExtra("loanId", loanId);
                            confirmPayIntent.putExtra("url", url);
                            confirmPayIntent.putExtra("message", message);
                            confirmPayIntent.putExtra("checkStatus", checkStatus);
                            startActivity(confirmPayIntent);
                        } else {
                            RepayRequestActivity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();
                                    queryLoanStatus();
                                }
                            }, 3000);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        hideProgress();
                        switch (error.getErrorCode()) {
                            // 需要重新查询
                            case 7050010:
                                HomeNavigator.showConfirmDialog(mActivity,
                                        CardNumberFormat.isBlank(error.getErrorMsg()) ?
                                                getString(R.string.dnh_loan_failed_tip) :
                                                error.getErrorMsg(),
                                        "",
                                        getString(R.string.dnh_loan_money_retry),
                                        "",
                                        new ConfirmDialogHelper.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        queryRepayFee(true);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                                break;
                            case 91000007:
                                // For this code a retry runnable is handed to
                                // HomeNavigator.handleRetry; it re-enters submitRepay, so the
                                // protocol check runs again.
                                HomeNavigator.handleRetry(mActivity, new Runnable() {
                                    @Override
                                    public void run() {
                                        submitRepay();
                                    }
                                });
                                break;

                            default:
                                ToastUtil.showToast(mActivity, error.getErrorMsg());
                                break;
                        }
                    }
                });
    }


    /**
     * Looks up the order by the loanId saved from submission. On success it opens
     * ConfirmPayActivity, adding cashLoanUrl, and finishes this activity, unlike the direct path
     * in submitRepayOrder.
     */
    private void queryLoanStatus() {
        QueryStatusInput queryStatusInput = new QueryStatusInput();
        queryStatusInput.loanId = loanId;
        NetClient.request(this, ApiPaths.QUERY_LOAN_STATUS,
                queryStatusInput, new NetCallback<OrderDnhLoanStatusOutput>() {
                    @Override
                    public void onSuccess(OrderDnhLoanStatusOutput result, boolean cache) {
                        String loanId = result.loanId;
                        String url = result.url;
                        String message = result.message;
                        int checkStatus = result.checkStatus;
                        Intent confirmPayIntent = new Intent(mActivity, ConfirmPayActivity.class);
                        confirmPayIntent.putExtra("loanId", loanId);
                        confirmPayIntent.putExtra("url", url);
                        confirmPayIntent.putExtra("cashLoanUrl", result.cashLoanUrl);
                        confirmPayIntent.putExtra("message", message);
                        confirmPayIntent.putExtra("checkStatus", checkStatus);
                        startActivity(confirmPayIntent);
                        RepayRequestActivity.this.finish();
                    }

                    @Override
                    public void onError(NetError error) {
                        hideProgress();
                        switch (error.getErrorCode()) {
                            case 91000007:
                                // For this code the retry runnable polls the status again; any
                                // other error only shows a toast.
                                HomeNavigator.handleRetry(mActivity, new Runnable() {
                                    @Override
                                    public void run() {
                                        queryLoanStatus();
                                    }
                                });
                                break;

                            default:
                                ToastUtil.showToast(mActivity, error.getErrorMsg());
                                break;
                        }
                    }
                });
    }
    ///////////////////////////////////////////////////////////////////////////
    // Business jobs
    ///////////////////////////////////////////////////////////////////////////

    private void showCreditCardChooser(MyBankCardsOutput.CreditListBean creditCard) {
        //trace
        DebugConfig.trace("load_apply_credit");
        // The chooser is given a card list holding just the current credit card and no debit list;
        // this activity becomes its listener after it is shown.
        final List<MyBankCardsOutput.CreditListBean> creditBeen = new ArrayList<>();
        creditBeen.add(creditCard);
        cardList = new MyBankCardsOutput(null, creditBeen);
        ChooseLoanCardDialogFragment fragment = ChooseLoanCardDialogFragment.newInstance(cardList);
        fragment.show(getSupportFragmentManager(), "chooseCardDialog");
        fragment.setOnLoanCardSelectedListener(this);
    }

    private void openRepayPerMonth(List<PreOrderInfoOutput.RepaiesListBean> repays) {
        // A null schedule opens nothing; otherwise the list travels to RepayPerMonthActivity as a
        // Serializable extra.
        if (repays == null) {
            return;
        }
        Intent intent = new Intent(mActivity, RepayPerMonthActivity.class);
        intent.putExtra("repay_per_month", (Serializable) repays);
        startActivity(intent);
    }
    /**
     * match the selected cards with saved cards, get the un-repeat one.
     */

    // 成功选择银行卡后与之前的银行卡进行对比,获取更新数据的bankCardId
    private void matchSavedCards(final boolean isCredit, final RepayInfoParam param) {
        // -1 表示未找到新卡
        final int bankCardId[] = {-1};
        // The card type flag is 0 for credit and 1 for debit, and the server returns the user's
        // cards of that type.
        QueryBankCardInput input = new QueryBankCardInput(isCredit ? 0 : 1);
        NetClient.request(mActivity, ApiPaths.QUERY_BANK_CARD,
                input,
                new NetCallback<List<QueryBankCardOutput>>() {
                    @Override
                    public void onSuccess(List<QueryBankCardOutput> result, boolean cache) {
                        if (isCredit) {
                            List<MyBankCardsOutput.CreditListBean> newCreditList = new ArrayList<>();
                            List<MyBankCardsOutput.CreditListBean> oldCreditList = new ArrayList<>();

                            for (int i = 0; i < result.size(); i++) {
                                newCreditList.add(new MyBankCardsOutput.CreditListBean(result.get(i).getBankName(), result.get(i).getBankCardNumber(), result.get(i).getBankCardId(),
                                        result.get(i).bankLogo, result.get(i).cardType, true));


                            }

                            // Previously cached cards are stored as JSON strings and parsed back
                            // into beans. With no cache entry, the old list is empty, the inner
                            // loop never runs and the id stays -1.
                            if (CacheStore.read("bankCreditCardList", mActivity) != null) {
                                List<String> oldCardsList = CacheStore.readList("bankCreditCardList", mActivity);
                                for (int i = 0; i < oldCardsList.size(); i++) {
                                    oldCreditList.add(JsonUtil.fromJson(oldCardsList.get(i), MyBankCardsOutput.CreditListBean.class));
                                }
                            }
                            for (int i = 0; i < newCreditList.size(); i++) {
                                for (int j = 0; j < oldCreditList.size(); j++) {
                                    if (newCreditList.get(i).bankCardId != oldCreditList.get(j).bankCardId) {
                                        bankCardId[0] = newCreditList.get(i).bankCardId;

                                    }
                                }
                            }
                            if(bankCardId[0] !=-1 )
                            {
                            // The new card's number, bank and logo come from the returned param;
                            // only the id comes from the server list.
                            creditCardInfo = new BankCardInfo(param.bankCardNo, param.bankName, bankCardId[0], param.bankLogo, true);
                            creditCardItem.setRightText(String.format(Locale.getDefault(),
                                    "",
                                    creditCardInfo.bankName, UiHelper.maskCardNumber(creditCardInfo.bankCardNumber)));
                            }
                        } else {
                            List<MyBankCardsOutput.DebitListBean> newList = new ArrayList<>();
                            List<MyBankCardsOutput.DebitListBean> oldList = new ArrayList<>();

                            for (int i = 0; i < result.size(); i++) {
                                newList.add(new MyBankCardsOutput.DebitListBean(result.get(i).getBankName(), result.get(i).getBankCardNumber(), result.get(i).getBankCardId(),
                                        result.get(i).bankLogo, 0, true, 1));
                            }

                            if (CacheStore.read("bankDebitCardList", mActivity) != null) {
                                List<String> oldCardsList = CacheStore.readList("bankDebitCardList", mActivity);
                                for (int i = 0; i < oldCardsList.size(); i++) {
                                    oldList.add(JsonUtil.fromJson(oldCardsList.get(i), MyBankCardsOutput.DebitListBean.class));
                                }
                            }
                            for (int i = 0; i < newList.size(); i++) {
                                for (int j = 0; j < oldList.size(); j++) {
                                    if (newList.get(i).bankCardId != oldList.get(j).bankCardId) {
                                        bankCardId[0] = newList.get(i).bankCardId;
                                    }
                                }
                            }
                            if(bankCardId[0] != -1) {
                                debitCard = new MyBankCardsOutput.DebitListBean(
                                        param.bankName,
                                        param.bankCardNo,
                                        bankCardId[0],
                                        param.bankLogo, 0, true, 1);
                                // trace
                                BiTracker.track(new BiEvent("003", "0001", "008").toString(), "");
                                bankCardText.setText(String.format(Locale.getDefault(),
                                        "",
                                        debitCard.bankName, UiHelper.maskCardNumber(debitCard.bankCardNumber)));

                                // A newly resolved debit card is also registered as the default
                                // repayment card on the server.
                                setDefaultDebitCard(bankCardId[0]);
                            }

                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        // On failure the holder is reset to -1, so no card is changed.
                        bankCardId[0] = -1;
                    }
                }
        );
    }

    /**
     * Tells the server which debit card is the default by its id; success shows a confirmation
     * toast.
     */
    private void setDefaultDebitCard(int bankCardId) {
        AddDebitCardInput debitCardInput = new AddDebitCardInput();
        debitCardInput.bankCardId = bankCardId;
        NetClient.request(mActivity, ApiPaths.SET_DEFAULT_DEBIT_CARD,
                debitCardInput,
                new NetCallback<Object>() {
                    @Override
                    public void onSuccess(Object result, boolean cache) {
                        ToastUtil.showToast(mActivity,"设置默认还款卡成功");
                    }

                    @Override
                    public void onError(NetError error) {
                        ToastUtil.showToast(mActivity,"");
                    }
                });
    }

    public void selectPeriod(int index, boolean fromRecyclerView) {
        // Focus leaves the amount box so a pending edit does not stay open while the period
        // changes.
        if (amountEditView.isFocused()) {
            amountEditView.clearFocus();
        }
        if (fromRecyclerView) {
            // Only list-driven picks scroll the pager, keeping the visible item in line with the
            // new index.
            pagerLayoutManager.scrollToPosition(index);
        }
        // Re-picking the current index sends no request; a different index clears coupons with a
        // toast and re-queries quietly.
        if (selectedPeriodIndex != index) {
            selectedPeriodIndex = index;
            // 选择了其他期数，接着清空优惠券，重新查询
            clearCoupons(true);
            queryRepayFee(false);
        }
    }

    /**
     * 清空ticketId列表和优惠券label
     */
    private void clearCoupons(boolean isAlert) {
        if (!ticketIds.isEmpty()) {
            ticketIds.clear();
            if (isAlert) {
                ToastUtil.showToastRes(mActivity, R.string.dnh_coupon_changed);
            }
        }
    }
    /**
     * Detailed methods
     */
    public void showPlanDetails() {
        if (loanPlans == null || loanPlans.isEmpty()) {
            return;
        }
        PreOrderInfoOutput.LoanPlanBean planBean = loanPlans.get(0);
        interestItem.setRightText(HtmlHelper.fromHtml(mActivity.getString(R.string.repay_warning_amount_with_unit,
                AmountFormat.formatAmountText(planBean.interest))));
        serviceFeeItem.setRightText(mActivity.getString(R.string.repay_warning_amount_with_unit,
                AmountFormat.formatAmountText(planBean.stageFee)));
        loanServerFeeItem.setRightText(mActivity.getString(R.string.repay_warning_amount_with_unit,
                AmountFormat.formatAmountText(planBean.frontFee)));
        repayPerMonthItem.setRightText(HtmlHelper.fromHtml(mActivity.getString(R.string.repay_amount_with_unit,
                AmountFormat.formatAmountText(planBean.monthRepay))));
    }

    protected ScaleLayoutManager createLayoutManager(int periodSize) {
        // The 30 dp value is converted to pixels for this screen and passed with the period count
        // to the layout manager.
        return new ScaleLayoutManager(UiHelper.dp2px(this, 30.0F), periodSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a tracking event each time the screen comes to the foreground, including returns
        // from the coupon and confirm pages.
        BiTracker.track(new BiEvent("003", "0001", "016").toString(),"");
    }

    /**
     * 查询优惠券相关数据
     */

    private void queryCouponPlan() {
        // 只有选择了优惠券的才去查询相关信息
        if (ticketIds.isEmpty()) {
            return;
        }
        // 保证参数的合理性
        if (amountEditView.getAmount() <= 0 ||
                periods==null ||
                periods.isEmpty() ||
                selectedPeriodIndex < 0 ||
                selectedPeriodIndex >= periods.size() ||
                !TextUtils.isDigitsOnly(periods.get(selectedPeriodIndex)) ||
                Integer.parseInt(periods.get(selectedPeriodIndex)) <= 0) {
            return;
        }

        CouponPlanInput couponPlanInput = new CouponPlanInput();
        couponPlanInput.amount = amountEditView.getAmount();
        couponPlanInput.stagedNum = periods.get(selectedPeriodIndex);
        couponPlanInput.ticketIds = ticketIds;
        NetClient.request(mActivity, ApiPaths.QUERY_COUPON_PLAN, couponPlanInput, new NetCallback<CouponPlanOutput>() {
            @Override
            public void onSuccess(CouponPlanOutput result, boolean cache) {
                //show msg
                if (result != null) {
                    // The discount text replaces the available-count label set in
                    // applyPreOrderInfo, and the description line is shown.
                    couponItem.setRightText(String.format(getString(R.string.dnh_coupon_discount_amount_minus),String.valueOf(result.discountAmount)));
                    couponDescriptionText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(NetError error) {
                ToastUtil.showToast(mActivity, error.getErrorMsg());
            }
        });
    }


    private TextView bankCardText;
    private TextView availSumText;
    private Button submitButton;
    private SingleLineItem creditCardItem;
    private SingleLineItem interestItem;
    private SingleLineItem serviceFeeItem;
    private SingleLineItem loanServerFeeItem;
    private SingleLineItem repayPerMonthItem;
    public AmountEditView amountEditView;
    private RulerView rulerView;
    private RelativeLayout floatBottomLayout;
    private CheckBox protocolCheckBox;
    private TextView protocolText;
    private View floatTopView;
    private RecyclerView repayRequestList;
    /**
     * Index into periods; starts at 0, is taken from defaultPeriod on the first preview, and later
     * changes only through selectPeriod.
     */
    private int selectedPeriodIndex = 0;
    /**
     * Created with the field so initContentView can attach its listener before any preview has
     * supplied periods.
     */
    private RepayPeriodAdapter repayPlanAdapter = new RepayPeriodAdapter();
    private boolean protocolChecked;

    public V listLayoutManager;
    /**
     * Points to the same manager as listLayoutManager once a preview has loaded plans;
     * selectPeriod scrolls through it.
     */
    public ViewPagerLayoutManager pagerLayoutManager;
    ScrollSnapListener scrollListener;
    private AmountEditView.OnAmountEditListener amountEditListener;

    /**
     * Both limits are kept as strings with separators removed and are parsed again wherever a
     * number is needed.
     */
    String maxAmount;
    String minAmount;
    /**
     * Filled from the submit response and sent by queryLoanStatus.
     */
    String loanId = "";
    /**
     * Cleared and refilled by each preview; only the first plan is read anywhere in this activity.
     */
    private List<PreOrderInfoOutput.LoanPlanBean> loanPlans = new ArrayList<>();
    /**
     * Period counts as strings, parsed to ints when sent to the server.
     */
    private List<String> periods = new ArrayList<>();

    /**
     * The amount sent in fee queries; it starts as minAmount and then follows the amount box.
     */
    private String loanAmount;
    private int queryRequestId = -1;//用于检测联网返回参数是否是最新的

    String contractUrl = "";
    private BankCardInfo creditCardInfo;
    private MyBankCardsOutput.DebitListBean debitCard;
    MyBankCardsOutput cardList;
    /**
     * True until the first preview without the guide dialog has filled the card fields.
     */
    Boolean needsCardFill = true;
    String questionUrl = "";//帮我还款常见问题跳转链接

    //优惠券数量
    private SingleLineItem couponItem;
    //优惠券描述文字
    private TextView couponDescriptionText;
    // 选中的优惠券ticketId
    private List<String> ticketIds = new ArrayList<>();
    //合同名
    String contractName;

    /**
     * Last ruler value that triggered a query, stored as formatted text.
     */
    private String lastDistanceAmount = "";
    // 标示是否初始化了期数，此期数只有在初始化时有效，在handle其他事件时无效
    private boolean periodsInitialized = false;
}
