/*
 * Repayment screen where the user confirms or edits an amount and submits it through a presenter.
 * After the views are bound, the presenter loads its arguments and calls back showRepayInfo, which
 * sets the amount field, the hint texts and the check mode (repayMode) from bussType and payType.
 * The pay button hides the keyboard, runs validateAmount against that mode, and calls confirmPay
 * only if it passes; the presenter reads the entered value back through getInputAmount. Tracking
 * ids chosen by bussType gate every analytics call, and an EventBus CloseEvent can finish the
 * screen.
 */
package cn.prilafen.android.billmanager.view.bfloanbill;

import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.DialogUtils;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.util.AmountInputFilter;
import cn.prilafen.android.billmanager.common.util.KeyboardUtils;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.contract.FeedbackContracts;
import cn.prilafen.android.billmanager.event.CardAddedEvent;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.event.EventTracker2;
import cn.prilafen.android.billmanager.presenter.BmRepayPresenter;

import com.prilafen.keyboard.edittext.SafeEditText;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Marks the class for the performance agent, whose begin and end hooks wrap the lifecycle
 * overrides near the bottom of the class.
 */
@NBSInstrumented
public class BfRepayActivity extends MVPBaseActivity implements FeedbackContracts.FeedbackView {

    private SafeEditText amountEdit;
    private ImageView changeAmountIcon;
    private TextView payButton;
    private TextView repayHintView;
    private TextView tipView;
    private TextView popView;
    private TextView totalBalanceView;
    /**
     * Holds "0" until showRepayInfo stores repayTotal; it may contain thousands separators, which
     * validateAmount strips before comparing.
     */
    private String totalAmount = "0";
    // -1 未设置；0 按账单金额校验；1 按剩余应还总额校验
    private int repayMode = -1;
    /**
     * These six tracking fields stay null unless setTrackingPage sees bussType 13, 14 or 15, and
     * every logging call checks the id and name first.
     */
    private String pageId;
    private String pageName;
    private String amountElementId;
    private String amountElementName;
    private String payElementId;
    private String payElementName;

    @Override
    protected Presenter createPresenter() {
        // Delegates to createRepayPresenter, so a subclass can supply another presenter without
        // overriding createPresenter.
        return createRepayPresenter();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bm_activity_bf_repay;
    }

    protected FeedbackContracts.FeedbackPresenter createRepayPresenter() {
        return new BmRepayPresenter(this);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Posted on every resume, including returns from other screens, not just the first
        // display.
        EventBus.getDefault().post(new CardAddedEvent());
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "cn.prilafen.android.billmanager.view.bfloanbill.BfRepayActivity");
    }

    @Override
    protected void initData2() {
        ((FeedbackContracts.FeedbackPresenter) presenter).loadArguments();
        // Registered after loadArguments, so CloseEvents are delivered to this instance only from
        // this point on.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(CloseEvent event) {
        // A CloseEvent with shouldFinish false is ignored.
        if (event.shouldFinish) {
            finish();
        }
    }

    @Override
    protected void initViews() {

        totalBalanceView = (TextView) findViewById(AppResources.IdRes2.tv_total_balance);

        titleView.setTitle("还款");
        repayHintView = (TextView) findViewById(AppResources.IdRes2.bm_tv_hint_01);
        tipView = (TextView) findViewById(AppResources.IdRes2.bm_tv_hint_02);
        popView = (TextView) findViewById(AppResources.IdRes2.bm_tv_pop);

        amountEdit = (SafeEditText) findViewById(AppResources.IdRes2.et_amount);
        amountEdit.setFilters(new InputFilter[]{new AmountInputFilter()});

        changeAmountIcon = (ImageView) findViewById(AppResources.IdRes2.iv_change_amount);
        changeAmountIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Logs the click only when setTrackingPage has set the ids; focus is requested
                // either way.
                if (!TextUtils.isEmpty(amountElementId) && !TextUtils.isEmpty(amountElementName)) {
                    EventTracker2.INSTANCE.logEvent(amountElementId, amountElementName);
                }
                // Focus helps only when showRepayInfo has left the field enabled.
                amountEdit.requestFocus();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        payButton = (TextView) findViewById(AppResources.IdRes2.bm_tv_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The keyboard is hidden first, whether or not validation passes.
                KeyboardUtils.hideKeyboard(getActivity());
                if (validateAmount()) {
                    ((FeedbackContracts.FeedbackPresenter) presenter).confirmPay();
                }
                // The click is logged even when validation fails and confirmPay is not called.
                if (!TextUtils.isEmpty(payElementId) && !TextUtils.isEmpty(payElementName)) {
                    EventTracker2.INSTANCE.logEvent(payElementId, payElementName);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        amountEdit.setShowPlainText(true);
        amountEdit.setFilters(new InputFilter[]{new AmountInputFilter()});
        amountEdit.setOnEditDoneListener(new SafeEditText.OnEditDoneListener() {
            @Override
            public void onEditDone() {
                // Finishing input on the keyboard drops focus from the field.
                amountEdit.clearFocus();
            }
        });
    }

    /**
     * Returns true only when the amount is positive and within the cap and minimum for the current
     * mode; each failure shows a toast or dialog and returns false.
     */
    private boolean validateAmount() {
        boolean result = true;
        String amount = amountEdit.getText().toString().trim();
        // Empty or non-positive input sets result to false and skips every other check, ending at
        // the final return.
        if (TextUtils.isEmpty(amount) || MoneyFormatter.toAmount(amount) <= 0) {
            showToast("请输入正确的还款金额");
            result = false;
        } else {
            // A trailing dot such as "100." is removed from the field and the cursor is moved to
            // the end; the comparisons below still use the string read before the edit.
            if (amount.endsWith(".")) {
                amountEdit.setText(amount.replace(".", ""));
                amountEdit.setSelection(amountEdit.getText().length());
            }

            BigDecimal value = MoneyFormatter.toDecimal(amount);
            // Mode 1 caps the input at the stored remaining total, and no minimum applies.
            if (1 == repayMode) {
                String payableAmount = totalAmount;
                if (!TextUtils.isEmpty(payableAmount)) {
                    // Example: "1,234.50" becomes "1234.50", so an input of 2000 is over the cap
                    // and the dialog is shown.
                    payableAmount = payableAmount.replaceAll(",", "");
                }
                BigDecimal payableValue = MoneyFormatter.toDecimal(payableAmount);
                if (value.compareTo(payableValue) > 0) {
                    DialogUtils.showCommonDialog(getContext(), 1,
                            "您的剩余应还总额为：" + MoneyFormatter.formatAmount(payableAmount)
                                    + "元，请不要多还哦～", 0);
                    return false;
                }
            } else {
                // This branch covers mode 0 and the unset mode -1, checking against the
                // presenter's amount instead of totalAmount.
                BigDecimal payableValue = MoneyFormatter.toDecimal(((FeedbackContracts.FeedbackPresenter) presenter).getAmount());
                if (1 == ((FeedbackContracts.FeedbackPresenter) presenter).getPayType()) {
                    // payType 1 rejects any input above the presenter's amount.
                    if (value.compareTo(payableValue) > 0) {
                        DialogUtils.showCommonDialog(getContext(), 1,
                                "您的逾期金额为" + MoneyFormatter.formatAmount(((FeedbackContracts.FeedbackPresenter) presenter).getAmount())
                                        + "元，请不要多还哦～", 0);
                        return false;
                    } else if (MoneyFormatter.toAmount(((FeedbackContracts.FeedbackPresenter) presenter).getAmount()) > 100 && MoneyFormatter.toAmount(amount) < 100) {
                        DialogUtils.showCommonDialog(getContext(), 1,
                                "请输入100元及以上的金额", 0);
                        return false;
                    }
                } else if (3 == ((FeedbackContracts.FeedbackPresenter) presenter).getPayType()) {
                    if (MoneyFormatter.toAmount(((FeedbackContracts.FeedbackPresenter) presenter).getAmount())
                            > 100 && MoneyFormatter.toAmount(amount) < 100) {
                        DialogUtils.showCommonDialog(getContext(), 1,
                                "请输入100元及以上的金额", 0);
                        return false;
                    }
                }
            }
        }
        // Reaching here means either the first check failed (false) or every check passed (true).
        return result;
    }


    @Override
    protected void onBack() {
        super.onBack();
        // Runs after the base class handles the back action.
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void showRepayInfo(int bussType, String amount, int payType, String repayTotal) {
        // Tracking ids are set and the page start is logged before any view is changed.
        setTrackingPage(bussType);
        // The field is prefilled with the amount due, so submitting without editing pays that
        // amount.
        amountEdit.setText(MoneyFormatter.formatInput(amount));
        totalAmount = repayTotal;
        // bussType 13, 14 and 15 always get an editable field and the remaining-total line, and
        // they return before the payType switch.
        if (14 == bussType || 13 == bussType || 15 == bussType) {
            repayMode = 1;
            amountEdit.setEnabled(true);
            changeAmountIcon.setVisibility(View.VISIBLE);
            repayHintView.setText("本期剩余应还：" + MoneyFormatter.formatAmount(amount));
            totalBalanceView.setText("剩余应还总额：" + MoneyFormatter.formatAmount(repayTotal));
            totalBalanceView.setVisibility(View.VISIBLE);
            popView.setVisibility(View.GONE);
            return;
        }
        // Every other bussType checks in mode 0 and starts with the field locked, leaving each
        // payType case to decide whether it opens.
        repayMode = 0;
        amountEdit.setEnabled(false);
        switch (payType) {
            case 1:
                // This enable is only provisional; the nested checks below set the final state.
                amountEdit.setEnabled(true);
                changeAmountIcon.setVisibility(View.VISIBLE);
                repayHintView.setText("逾期金额" + MoneyFormatter.formatAmount(amount));
                repayHintView.setTextColor(getResources().getColor(AppResources.ColorIds.bm_color_orange));
                tipView.setText("需先偿还逾期账单，才能进行本期账单的还款");
                // Example: owed 150 with bussType 5 and withholding 0 stays locked, while bussType
                // 7 is editable; owed 80 is locked for any bussType.
                if (MoneyFormatter.toAmount(amount) > 100) {
                    if ((5 != bussType && 6 != bussType) || 1 == ((FeedbackContracts.FeedbackPresenter) presenter).getWithHolding()) {
                        changeAmountIcon.setVisibility(View.VISIBLE);
                        amountEdit.setClickable(true);
                        amountEdit.setEnabled(true);
                    } else {
                        changeAmountIcon.setVisibility(View.GONE);
                        amountEdit.setClickable(false);
                        amountEdit.setEnabled(false);
                    }
                } else {
                    changeAmountIcon.setVisibility(View.GONE);
                    amountEdit.setClickable(false);
                    amountEdit.setEnabled(false);
                }

                break;
            case 2:
                changeAmountIcon.setVisibility(View.GONE);
                // In this case the field stays disabled, and INVISIBLE keeps the bubble's space in
                // the layout.
                popView.setVisibility(View.INVISIBLE);
                String sub1 = "剩余总应还：" + MoneyFormatter.formatAmount(amount);
                String discountC = getIntent().getStringExtra("fee_discount_msg");
                // An optional discount message from the intent is appended in parentheses, and an
                // empty or missing extra adds nothing.
                String sub2 = (TextUtils.isEmpty(discountC ) ? "" : ("(" + discountC  + ")"));

                // The two parts get different colours through Html.fromHtml.
                String html = "<font color='#999999'>" + sub1 + "</font> " + "<font color='#F5A623'>" + sub2 + "</font>";
                repayHintView.setText(Html.fromHtml(html));

                break;
            case 3:
                repayHintView.setText("本月剩余应还" + MoneyFormatter.formatAmount(amount));
                if (MoneyFormatter.toAmount(amount) > 100) {
                    // Only bussType 4, or a withholding flag of 1, opens the field, and only when
                    // the amount is over 100.
                    if (4 == bussType || 1 == ((FeedbackContracts.FeedbackPresenter) presenter).getWithHolding()) {
                        changeAmountIcon.setVisibility(View.VISIBLE);
                        amountEdit.setClickable(true);
                        amountEdit.setEnabled(true);
                    } else {
                        changeAmountIcon.setVisibility(View.GONE);
                        amountEdit.setClickable(false);
                        amountEdit.setEnabled(false);
                    }
                } else {
                    changeAmountIcon.setVisibility(View.GONE);
                    amountEdit.setClickable(false);
                    amountEdit.setEnabled(false);
                }

                break;
            default:
                // Any other payType shows the error page, but repayMode has already been set to 0.
                showErrorPage(0);
                break;
        }
    }

    @Override
    public String getInputAmount() {
        // The presenter reads this trimmed text, which keeps a trailing dot unless validateAmount
        // has already removed it.
        return amountEdit.getText().toString().trim();
    }

    private void setTrackingPage(int bussType) {
        // Fields are only assigned, never cleared, so a later call with another bussType keeps the
        // earlier ids.
        switch (bussType) {
            case 13:
                pageId = "110290003";
                pageName = "还款页面";
                amountElementId = "110290003002";
                amountElementName = "编辑框";
                payElementId = "110290003001";
                payElementName = "确认还款";
                break;
            case 14:
                pageId = "110310003";
                pageName = "还款页面";
                amountElementId = "110310003002";
                amountElementName = "编辑框";
                payElementId = "110310003001";
                payElementName = "确认还款";
                break;
            case 15:
                pageId = "110300003";
                pageName = "还款页面";
                amountElementId = "110300003002";
                amountElementName = "编辑框";
                payElementId = "110300003001";
                payElementName = "确认还款";
                break;

            default:
                break;
        }

        // The page start is logged only when a known bussType set both values.
        if (!TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(pageName)) {
            EventTracker2.INSTANCE.logPageStart(pageId, pageName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same guard, so page start and page end are logged together or not at all.
        if (!TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(pageName)) {
            EventTracker2.INSTANCE.logPageEnd(pageName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the base onCreate, which is where the layout and the views would
        // be set up.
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
        // The stop is reported to the monitor before the base class handles it, the reverse of the
        // order used in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
