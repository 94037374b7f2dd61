/*
 * Shows a loan withdrawal offer read from the launching Intent and lets the user pick an amount on
 * a seek bar and a term in a chooser before submitting. initViews looks up the views and attaches
 * the listeners, and initData must run after it because showLoanInfo writes into those views and
 * then calls requestCalc. The presenter answers through the view callbacks: showCalcResult
 * refreshes totals and cached values, showExplanation fills the instruction dialog, and
 * showContracts builds the agreement links. Submitting needs the agreement box ticked;
 * showSubmitResult then opens an SMS dialog whose code is added to the same request and passed to
 * confirmWithdraw. The fields amount, selectedTime, capital and interest are shared state, read by
 * requestCalc, the submit handler and the dialogs.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.view.withdraw;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.R;
import cn.prilafen.android.financialmarketlib.statistics.EventTracker;
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity;
import cn.prilafen.android.financialmarketlib.common.BasePresenter;
import cn.prilafen.android.financialmarketlib.common.util.AmountFormatter;
import cn.prilafen.android.financialmarketlib.common.widget.widget.ChooseItemView;
import cn.prilafen.android.financialmarketlib.contract.WithdrawContract;
import cn.prilafen.android.financialmarketlib.module.WebNavigator;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiContractRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiWithdrawCalcRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiWithdrawSubmitRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiContractResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanExplanationResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanWithdrawResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiWithdrawCalcResponse;
import cn.prilafen.android.financialmarketlib.presenter.WithdrawPresenter;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.RepaymentPlanDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.SendSmsDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.ToastDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.WithdrawInstructionDialog;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FmLoanWithdrawActivity extends FmBaseActivity implements WithdrawContract.View2 {

    /**
     * View references are looked up in initViews and stay null if the Intent is missing.
     */
    private TextView bankNameText;
    private TextView bankNumberText;
    private TextView hintText;
    private TextView amountText;
    private SeekBar seekBar;
    private ChooseItemView monthChooser;
    private LinearLayout monthLayout;
    private TextView amountAllText;
    private TextView amountMonthText;
    private TextView periodText;
    private TextView monthLabelText;
    private TextView orderStateText;
    private LinearLayout serviceFeeLayout;
    private TextView serviceFeeText;
    private TextView submitText;
    private LinearLayout agreementLayout;
    private TextView agreementText;
    private CheckBox agreementCheck;
    private ConstraintLayout insuranceLayout;
    private TextView insuranceNameText;
    private TextView insuranceAmountText;
    private TextView insuranceDescText;
    private LinearLayout repayPlanLayout;
    private View marginView;

    /**
     * Copied from the response in showLoanInfo; initData compares it with -1 before loading
     * contracts.
     */
    private int productId;
    /**
     * Read from the "orderNo" Intent extra and sent with the calculation, submit and contract
     * requests; it is null when that extra is absent.
     */
    private String orderNo;
    private int approveEnsureType;  // 担保机构类型

    /**
     * Current loan amount in whole units, first taken from the response and then rewritten by the
     * seek bar; requestCalc and the submit handler read it at call time.
     */
    private int amount;
    /**
     * Term that is sent with every calculation and submit request. Values are copied into it field
     * by field, so it is never the response's own TimeItem; without a timeDefault it keeps the
     * values of a fresh TimeItem.
     */
    private ApiLoanWithdrawResponse.TimeItem selectedTime = new ApiLoanWithdrawResponse.TimeItem();

    /**
     * Seek bar range and step size, set only when the response type is not 1; in that case all
     * three stay 0.
     */
    private int amountMax;
    private int amountMin;
    private int amountEdge;
    /**
     * Both come from the response and decide whether the order state row and the service fee row
     * are shown.
     */
    private boolean synchronousPayment = false;
    private boolean examinationSuccess = false;

    /**
     * Refreshed by showCalcResult. These values are passed to the instruction dialog, and interest
     * is also sent as interestAndCostAmount on submit.
     */
    private String capital;
    private String interest;
    private String remark;
    /**
     * These stay null until showExplanation runs; while all three are null, tapping the total row
     * loads them instead of opening the dialog.
     */
    private String repaymentMode;
    private String prepayment;
    private String overduePolicy;
    /**
     * The plan list is cleared and refilled in place, and the click listeners read both fields
     * when clicked, so they always show the latest calculation.
     */
    private String totalRepayment;
    private List<ApiLoanWithdrawResponse.RepaymentPlan> repaymentPlans = new ArrayList<>();

    /**
     * Both dialogs are created on first use and reused after that.
     */
    private RepaymentPlanDialog repaymentPlanDialog;
    private SendSmsDialog smsDialog;


    protected WithdrawContract.Presenter createPresenter() {
        return new WithdrawPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_fm_api_loan_withdraw;
    }

    @Override
    protected void initViews() {
        // Without an Intent the page closes and no view is looked up or wired.
        if (getIntent() == null) {
            closePage();
        } else {
            orderNo = getIntent().getStringExtra("orderNo");

            bankNameText = (TextView) findViewById(R.id.tv_bank_name);
            bankNumberText = (TextView) findViewById(R.id.tv_bank_number);
            hintText = (TextView) findViewById(R.id.tv_hint);
            amountText = (TextView) findViewById(R.id.tv_amount);
            seekBar = (SeekBar) findViewById(R.id.seekbar);
            monthChooser = (ChooseItemView) findViewById(R.id.cv_month);
            monthLayout = (LinearLayout) findViewById(R.id.ll_month);
            amountAllText = (TextView) findViewById(R.id.tv_amount_all);
            amountMonthText = (TextView) findViewById(R.id.tv_amount_month);
            periodText = (TextView) findViewById(R.id.tv_amount_period);
            monthLabelText = (TextView) findViewById(R.id.tv_amount_month_label);
            submitText = (TextView) findViewById(R.id.tv_submit);
            agreementLayout = (LinearLayout) findViewById(R.id.ll_xieyi);
            agreementText = (TextView) findViewById(R.id.tv_xieyi);
            agreementCheck = (CheckBox) findViewById(R.id.cb_xieyi);
            insuranceLayout = (ConstraintLayout) findViewById(R.id.constraintLayout_insurance);
            insuranceNameText = (TextView) findViewById(R.id.tv_insurance_name);
            insuranceAmountText = (TextView) findViewById(R.id.tv_insurance_amount);
            insuranceDescText = (TextView) findViewById(R.id.tv_insurance_description);
            orderStateText = (TextView) findViewById(R.id.tv_order_state);
            serviceFeeLayout = (LinearLayout) findViewById(R.id.ll_service_fee);
            serviceFeeText = (TextView) findViewById(R.id.tv_service_fee);
            repayPlanLayout = (LinearLayout) findViewById(R.id.ll_repay_ment);
            marginView = findViewById(R.id.margin_view_2); //第3个分隔线 控制显示影藏

            monthChooser.setLabel("贷款期限");
            // onProgressChanged only updates the amount text, and calculation is requested when
            // the drag stops, so one drag sends one request rather than one per step.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    double temp;

                    // The offset is added to amountMin and clamped to amountMax, because the extra
                    // last step that showLoanInfo adds for an uneven range can go past the
                    // maximum.
                    temp = amountMin + AmountFormatter.progressToAmount(progress, amountEdge);
                    temp = temp > amountMax ? amountMax : temp;
                    // intValue truncates any fractional part toward zero.
                    amount = ((Double) temp).intValue();
                    amountText.setText(String.valueOf(amount));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Recalculates with the term chosen last, because only the amount changed.
                    requestCalc(selectedTime.num, selectedTime.unit);
                }
            });

            findViewById(R.id.ll_amount_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The explanation texts arrive only through showExplanation, which caches them
                    // and opens the same dialog; until then a tap asks the presenter for them by
                    // productId.
                    if (repaymentMode == null && prepayment == null && overduePolicy == null) {
                        ((WithdrawContract.Presenter) mPresenter).loadWithdrawInfo(productId);
                    } else {
                        WithdrawInstructionDialog dialog = new WithdrawInstructionDialog(getContext());
                        // The displayed total carries a "元" suffix, which is stripped so the
                        // dialog gets the bare number.
                        dialog.bindData(amountAllText.getText().toString().replace("元", ""),
                                capital, interest, repaymentMode, prepayment, overduePolicy, remark);
                        dialog.show();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            submitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Nothing is tracked or sent unless the agreement box is ticked;
                    // isAgreementChecked shows a toast otherwise.
                    if (isAgreementChecked()) {
                        EventTracker.onEvent(getContext(), EventTracker.WITHDRAW_SUBMIT);
                        final ApiWithdrawSubmitRequest request = new ApiWithdrawSubmitRequest();
                        request.orderNo = orderNo;
                        request.productId = productId;
                        request.amount = String.valueOf(amount);
                        request.timeNum = selectedTime.num;
                        request.timeUnit = selectedTime.unit;
                        // Both repayment figures are taken from the text last written by
                        // showLoanInfo or showCalcResult, with the unit suffix removed.
                        request.repayAmountAll = amountAllText.getText().toString().replace("元", "");
                        request.repayAmountMonth = amountMonthText.getText().toString().replace("元", "");
                        request.interestAndCostAmount = interest;
                        request.approveEnsureType = approveEnsureType;
                        ((WithdrawContract.Presenter) mPresenter).submitWithdraw(request);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    protected void initData() {
        EventTracker.onEvent(getContext(), EventTracker.WITHDRAW_PAGE);

        // The whole offer comes from the serialized "data" extra. finish() does not leave this
        // method, so the contract check below still runs when the extra is missing.
        ApiLoanWithdrawResponse data = (ApiLoanWithdrawResponse) getIntent().getSerializableExtra("data");
        if (data != null) {
            showLoanInfo(data);
            showInsurance(data.insurance);
        } else {
            finish();
        }

        if (productId != -1) {
            ApiContractRequest request = new ApiContractRequest();
            request.productId = productId;
            request.orderNo = orderNo;
            // Return URL that is handed to the contract request for the server-side pages.
            request.returnUrl = "bj://hybrid/action/finish";
            ((WithdrawContract.Presenter) mPresenter).loadContract(request);
        }
    }

    /**
     * Copies the offer into fields and lays out the rows for it. The choice between a fixed amount
     * and a slider depends on type, and the choice between a fixed term and a chooser depends on
     * phaseType. It ends with one calculation request for the starting amount and term.
     */
    public void showLoanInfo(final ApiLoanWithdrawResponse data) {
        setTitle(String.valueOf(data.productName));

        productId = data.productId;
        capital = data.capital;
        interest = data.interest;
        approveEnsureType = data.approveEnsureType;
        synchronousPayment = data.synchronousPayment;
        examinationSuccess = data.examinationSuccess;
        // true 代表同步 false表示异步
        if (synchronousPayment && !examinationSuccess) { //如果是同步 并且不成功就显示
            orderStateText.setVisibility(View.VISIBLE);
        } else {
            orderStateText.setVisibility(View.GONE);
        }

        // The service fee row needs synchronous payment and a non-empty interest; showCalcResult
        // does not toggle it again.
        if (synchronousPayment && !TextUtils.isEmpty(interest)) {
            serviceFeeLayout.setVisibility(View.VISIBLE);
            serviceFeeText.setText(interest + "元");
        } else {
            serviceFeeLayout.setVisibility(View.GONE);
        }

        // The first button label uses the response capital; showCalcResult replaces it after each
        // calculation.
        submitText.setText("收款" + AmountFormatter.format(String.valueOf(data.capital)) + "元");

        if (data.timeDefault != null) {
            selectedTime.num = data.timeDefault.num;
            selectedTime.unit = data.timeDefault.unit;
        }

        // The total repayment row and its separator are shown or hidden together.
        if (!TextUtils.isEmpty(data.repayAmountAll)) {
            findViewById(R.id.ll_amount_all).setVisibility(View.VISIBLE);
            findViewById(R.id.margin_view_0).setVisibility(View.VISIBLE);
            amountAllText.setText(data.repayAmountAll + "元");
        } else {
            findViewById(R.id.ll_amount_all).setVisibility(View.GONE);
            findViewById(R.id.margin_view_0).setVisibility(View.GONE);
        }

        // A cardType of 1 is labelled as a savings card, and any other value as a credit card.
        bankNameText.setText(data.bankName + (data.cardType == 1 ? " 储蓄卡" : " 信用卡"));
        bankNumberText.setText("**** " + data.cardNo);

        // A null amount falls back to amountMax before the slider branch below.
        amount = data.amount == null ? data.amountMax : data.amount;
        // Type 1 is a fixed amount with no slider, so the range fields are not set.
        if (data.type == 1) {
            findViewById(R.id.rl_seekbar).setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            amountText.setText(String.valueOf(data.amount));
        } else {
            findViewById(R.id.rl_seekbar).setVisibility(View.VISIBLE);
            amountMax = data.amountMax;
            amountMin = data.amountMin;
            hintText.setText("根据您的资质，可贷" + String.valueOf(amountMin) + "~" + String.valueOf(amountMax) + "元");
            seekBar.setVisibility(View.VISIBLE);
            amountEdge = data.amountEdge;
            ((TextView) findViewById(R.id.tv_amount_min)).setText(data.amountMin + "元");
            ((TextView) findViewById(R.id.tv_amount_max)).setText(data.amountMax + "元");

            int max;
            int progress;
            // A zero step would divide by zero in the two lines below, so it is treated as 1.
            if (amountEdge == 0) {
                amountEdge = 1;
            }
            // Example: min 1000, max 5500 and step 1000 give 4500 / 1000 = 4 with remainder 500,
            // so the bar gets 5 steps and the last one is clamped to 5500; with max 5000 the
            // remainder is 0 and the bar has 4 steps. The thumb starts at the end, and when that
            // moves it from 0 the listener recomputes amount from it, replacing the value set
            // above.
            max = Double.valueOf((amountMax - amountMin) / amountEdge).intValue();
            if ((amountMax - amountMin) % amountEdge > 0) { // 不能整除的情况
                seekBar.setMax(max + 1);
                progress = max + 1;
                seekBar.setProgress(progress);
            } else { // 能整除
                seekBar.setMax(max);
                progress = max;
                seekBar.setProgress(progress);
            }
        }
        // termDesc tells how long one period is in the average payment label.
        monthLabelText.setText(String.format("每期平均还款额（1期=%s）", data.termDesc));

        // A single-term product shows the default term as fixed text instead of the chooser.
        if (data.phaseType == 0) { // 无分期
            findViewById(R.id.ll_amount_month).setVisibility(View.GONE);
            findViewById(R.id.ll_amount_period).setVisibility(View.GONE);
            findViewById(R.id.margin_view_1).setVisibility(View.GONE); // 隐藏分隔水平线
            monthLayout.setVisibility(View.VISIBLE);
            monthChooser.setVisibility(View.GONE);
            if (data.timeDefault != null) {
                ((TextView) monthLayout.findViewById(R.id.tv_month)).setText(data.timeDefault.num + "" + data.timeDefault.unitName);
            }
        } else {
            monthLayout.setVisibility(View.GONE);
            monthChooser.setVisibility(View.VISIBLE);
            // Rows with no periods also hide the shared separator, but the monthly amount block
            // below decides its final visibility.
            if (data.periods > 0) {
                findViewById(R.id.ll_amount_period).setVisibility(View.VISIBLE);
                periodText.setText(data.periods + "期");
            } else {
                findViewById(R.id.ll_amount_period).setVisibility(View.GONE);
                findViewById(R.id.margin_view_1).setVisibility(View.GONE); // 隐藏分隔水平线
            }

            // This block runs last for margin_view_1, so the separator ends up visible only when
            // repayAmountMonth is non-empty.
            if (!TextUtils.isEmpty(data.repayAmountMonth)) {
                findViewById(R.id.ll_amount_month).setVisibility(View.VISIBLE);
                findViewById(R.id.margin_view_1).setVisibility(View.VISIBLE); // 显示分割水平线
                amountMonthText.setText(data.repayAmountMonth + "元");
            } else {
                findViewById(R.id.ll_amount_month).setVisibility(View.GONE);
                findViewById(R.id.margin_view_1).setVisibility(View.GONE); // 隐藏分隔水平线
            }

            // Only non-null items with a unitName are listed, and shownTimes is kept parallel to
            // the labels so a chooser index maps back to its item.
            List<String> times = new ArrayList<>();
            final List<ApiLoanWithdrawResponse.TimeItem> shownTimes = new ArrayList<>();
            int j = 0;
            int defaultIndex = 0;
            for (ApiLoanWithdrawResponse.TimeItem item : data.timeList) {
                if (item != null && !TextUtils.isEmpty(item.unitName)) {
                    times.add(item.num + item.unitName);
                    shownTimes.add(item);
                    // Matching is by num alone, and j counts only listed items. When several items
                    // share the default num the last one wins, and with no match the first entry
                    // is chosen.
                    if (data.timeDefault != null && item.num == data.timeDefault.num) {
                        defaultIndex = j;
                    }
                    j++;
                }
            }
            monthChooser.setData(times);
            monthChooser.setChooseIndex(defaultIndex);
            monthChooser.setOnChooseListener(new ChooseItemView.OnChooseListener() {
                @Override
                public void onChoose(int index) {
                    // The index reported by the chooser is used on the list of items it shows.
                    ApiLoanWithdrawResponse.TimeItem time = shownTimes.get(index);
                    // Updates the selected term before recalculating so a later submit sends the
                    // same term.
                    if (time != null) {
                        selectedTime.num = time.num;
                        selectedTime.unit = time.unit;
                        selectedTime.unitName = time.unitName;
                        requestCalc(time.num, time.unit);
                    }
                }
            });
        }

        // Runs after every field is set, so the request carries the amount set by the slider and
        // the default term.
        requestCalc(selectedTime.num, selectedTime.unit);

        // 显示还款计划
        if (data.repaymentPlan != null && !data.repaymentPlan.isEmpty()) {
            totalRepayment = data.totalRepayment;
            repaymentPlans.clear();
            repaymentPlans.addAll(data.repaymentPlan);
            marginView.setVisibility(View.VISIBLE);
            repayPlanLayout.setVisibility(View.VISIBLE);
            repayPlanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    showRepaymentPlan(totalRepayment, repaymentPlans);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            repayPlanLayout.setVisibility(View.GONE);
            marginView.setVisibility(View.GONE);
        }
    }

    /**
     * Result of requestCalc. It rewrites the totals, the button label and the cached capital,
     * interest and remark, and it shows the repayment plan row only when the plan is non-empty.
     */
    @Override
    public void showCalcResult(ApiWithdrawCalcResponse data) {
        amountAllText.setText(data.repayAmountAll + "元");
        amountMonthText.setText(data.repayAmountMonth + "元");
        submitText.setText("收款" + AmountFormatter.format(data.capital) + "元");

        capital = data.capital;
        interest = data.interest;
        remark = data.remark;

        if (data.repaymentPlan != null && data.repaymentPlan.size() > 0) {
            totalRepayment = data.totalRepayment;
            repaymentPlans.clear();
            repaymentPlans.addAll(data.repaymentPlan);
            marginView.setVisibility(View.VISIBLE);
            repayPlanLayout.setVisibility(View.VISIBLE);
            repayPlanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    showRepaymentPlan(totalRepayment, repaymentPlans);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            repayPlanLayout.setVisibility(View.GONE);
            marginView.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses one dialog and sets the plan again before each show.
     */
    private void showRepaymentPlan(String total, List<ApiLoanWithdrawResponse.RepaymentPlan> repayments) {
        if (repaymentPlanDialog == null) repaymentPlanDialog = new RepaymentPlanDialog(this);
        repaymentPlanDialog.setPlan(total, repayments);
        repaymentPlanDialog.show();
    }

    /**
     * Caches the three texts so later taps on the total row open the dialog without another load.
     */
    @Override
    public void showExplanation(ApiLoanExplanationResponse data) {
        repaymentMode = data.repaymentMode;
        prepayment = data.prepayment;
        overduePolicy = data.overduePolicy;
        WithdrawInstructionDialog dialog = new WithdrawInstructionDialog(getContext());
        dialog.bindData(amountAllText.getText().toString().replace("元", ""),
                capital, interest, repaymentMode, prepayment, overduePolicy, remark);
        dialog.show();
    }

    /**
     * Called after submitWithdraw is accepted. The listener is replaced on each call so it wraps
     * the current request, which gets the entered code before confirmWithdraw.
     */
    @Override
    public void showSubmitResult(final ApiWithdrawSubmitRequest request) {
        if (smsDialog == null) smsDialog = new SendSmsDialog(getContext());
        smsDialog.setOnSubmitListener(new SendSmsDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String code) {
                request.verifyCode = code;
                ((WithdrawContract.Presenter) mPresenter).confirmWithdraw(request);
            }
        });
        smsDialog.show();
    }

    /**
     * Closes the SMS dialog if it is still open.
     */
    @Override
    public void onWithdrawStarted() {
        if (smsDialog != null && smsDialog.isShowing()) smsDialog.dismiss();
    }

    /**
     * Clears any code already typed into the SMS dialog.
     */
    @Override
    public void showLoading() {
        if (smsDialog != null) smsDialog.clearCode();
    }

    /**
     * Dismisses the SMS dialog and shows the submitted message; cancelling that message closes the
     * page.
     */
    @Override
    public void hideLoading() {
        if (smsDialog != null && smsDialog.isShowing()) smsDialog.dismiss();
        ToastDialog dialog = new ToastDialog(this);
        dialog.setIcon(R.drawable.fm_icon_order_deal);
        dialog.setContent("您的收款申请已经提交\n请耐心等待收款结果");
        dialog.setOnCancelListener(new ToastDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                closePage();
            }
        });
        dialog.show();
    }

    /**
     * Builds "我已阅读并同意" in gray followed by 《name》 for each named contract. It then sets a
     * clickable span over each title, and forSpanLength holds where the current title starts.
     */
    @Override
    public void showContracts(List<ApiContractResponse> contracts) {
        agreementLayout.setVisibility(View.VISIBLE);
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append("我已阅读并同意");
        int forSpanLength = span.length();
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_9)), 0, forSpanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 协议块
        for (ApiContractResponse contract : contracts) {
            // Contracts without a name add no text and, below, do not move the offset.
            if (contract.contractName != null) {
                span.append("《").append(contract.contractName).append("》");
            }
        }
        for (final ApiContractResponse contract : contracts) {
            // A named contract without a URL still takes its text room but gets no link.
            if (contract.contractName != null && contract.contractUrl != null) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        NBSActionInstrumentation.onClickEventEnter(widget, this);
                        WebNavigator.open(getContext(), contract.contractUrl);
                        NBSActionInstrumentation.onClickEventExit();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Not calling super also skips the default link colour, so titles keep the
                        // paint colour and no underline.
                        ds.setUnderlineText(false);
                    }
                };
                // Example: after the 7-character prefix, a 4-character name covers 7 to 13 and a
                // 6-character name after it covers 13 to 21.
                span.setSpan(clickableSpan, forSpanLength, forSpanLength + contract.contractName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // every appended title occupies its length plus the two brackets
            if (contract.contractName != null) {
                forSpanLength += contract.contractName.length() + 2;
            }
        }
        // ClickableSpan clicks only reach onClick with LinkMovementMethod set on the TextView.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(span);
    }

    /**
     * Shows a toast and returns false when the box is not ticked.
     */
    private boolean isAgreementChecked() {
        if (!agreementCheck.isChecked()) {
            showToast("请勾选并同意合同哦~");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 显示保险
     *
     * @param insurance 保险数据
     */
    @Override
    public void showInsurance(final ApiLoanWithdrawResponse.Insurance insurance) {
        // A null insurance hides the whole block.
        if (insurance != null) {  // 显示保险
            insuranceLayout.setVisibility(View.VISIBLE);
            insuranceNameText.setText(String.valueOf(insurance.insuranceName));
            insuranceAmountText.setText(insurance.insuranceFee + "元");
            insuranceDescText.setText(String.valueOf(insurance.insuranceDes));
        } else {
            insuranceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * orderNo, productId and amount are read from the fields at call time, while the term is
     * passed in; the answer comes back through showCalcResult.
     */
    private void requestCalc(int num, int unit) {
        ApiWithdrawCalcRequest calcRequest = new ApiWithdrawCalcRequest();
        calcRequest.orderNo = orderNo;
        calcRequest.productId = productId;
        calcRequest.amount = String.valueOf(amount);
        calcRequest.timeNum = num;
        calcRequest.timeUnit = unit;
        ((WithdrawContract.Presenter) mPresenter).calculateWithdraw(calcRequest);
    }

    /**
     * The lifecycle overrides below only wrap the super calls with monitoring start and end calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to monitoring and leaves handling to the super call.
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
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    protected void onStart() {
        // Marks the activity as started in the monitor before the super call, and onStop marks it
        // stopped the same way.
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
