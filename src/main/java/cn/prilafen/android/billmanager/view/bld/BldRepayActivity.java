/*
 * Lets the user enter and submit a repayment amount. The presenter, built by providePresenter,
 * supplies a page mode through getRemainSeconds(). The values 1, 2 and 3 decide which views
 * initData2 shows, how showMessage fills the hint and whether the amount is editable, and which
 * limits validateAmount applies; in modes 1 and 3, getPhone() is used as the amount limit. The
 * presenter reports the amount back through showMessage, and the pay button validates the input
 * and passes it to verifyCode. initData2 and showMessage use views looked up in initViews, so they
 * must run after it.
 */
package cn.prilafen.android.billmanager.view.bld;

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
import cn.prilafen.android.billmanager.contract.CodeVerifyContract;
import cn.prilafen.android.billmanager.presenter.BldPayPresenter;

import com.prilafen.keyboard.edittext.SafeEditText;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.math.BigDecimal;

/**
 * 还款页面
 */
@NBSInstrumented
public class BldRepayActivity extends MVPBaseActivity implements
        CodeVerifyContract.View2 {
    private TextView hintText;//小标题
    private TextView secondHintText;//逾期提示
    /**
     * Set invisible in modes 1, 2 and 3; INVISIBLE keeps its space in the layout.
     */
    private TextView popView;
    /**
     * Starts non-clickable. showMessage makes it editable only for amounts above 100 in modes 1
     * and 3.
     */
    private SafeEditText amountInput;//还款金额输入框
    private TextView payButton;//还款按钮
    private TextView prepayButton;//预还款按钮
    private ImageView changeAmountButton;//更改还款金额按钮

    @Override
    protected Presenter createPresenter() {
        return providePresenter();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bm_activity_bld_repay;
    }

    /**
     * createPresenter delegates here, and every call site casts the presenter field to
     * CodeVerifyContract.Presenter, so an override must return that type.
     */
    protected CodeVerifyContract.Presenter providePresenter() {
        return new BldPayPresenter(this);
    }

    @Override
    protected void initViews() {
        titleView.setTitle("还款");
        hintText = (TextView) findViewById(AppResources.IdRes2.bm_tv_hint_01);
        secondHintText = (TextView) findViewById(AppResources.IdRes2.bm_tv_hint_02);
        popView = (TextView) findViewById(AppResources.IdRes2.bm_tv_pop);
        amountInput = (SafeEditText) findViewById(AppResources.IdRes2.et_amount);
        amountInput.setFilters(new InputFilter[]{new AmountInputFilter()});
        changeAmountButton = (ImageView) findViewById(AppResources.IdRes2.iv_change_amount);
        // Hidden until showMessage finds an amount above 100 in mode 1 or 3.
        changeAmountButton.setVisibility(View.GONE);
        changeAmountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                amountInput.requestFocus();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        payButton = (TextView) findViewById(AppResources.IdRes2.bm_tv_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                KeyboardUtils.hideKeyboard(getActivity());
                // The keyboard is hidden before validation, whether validation passes or not.
                // getAmount reads the text after validateAmount, which may have rewritten it, so a
                // typed "12." is submitted as "12".
                if (validateAmount()) {
                    ((CodeVerifyContract.Presenter) presenter).verifyCode(getAmount());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        prepayButton = (TextView) findViewById(AppResources.IdRes2.bm_tv_prepay);
        prepayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ((CodeVerifyContract.Presenter) presenter).startCountdown();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        amountInput.setShowPlainText(true);
        amountInput.setFilters(new InputFilter[]{new AmountInputFilter()});
        amountInput.setOnEditDoneListener(new SafeEditText.OnEditDoneListener() {
            @Override
            public void onEditDone() {
                // Finishing input on the secure keyboard drops focus from the field.
                amountInput.clearFocus();
            }
        });
        // Not clickable until showMessage decides the amount may be changed. Mode 2 never changes
        // this, so there the field keeps this state.
        amountInput.setClickable(false);
    }

    @Override
    protected void initData2() {
        ((CodeVerifyContract.Presenter) presenter).sendCode();
        // Mode 1 shows the overdue-first hint and hides prepay, and mode 2 hides both prepay and
        // the second hint. Mode 3 leaves prepay to showMessage, and any other value changes no
        // view.
        switch (((CodeVerifyContract.Presenter) presenter).getRemainSeconds()) {
            case 1:
                ((CodeVerifyContract.Presenter) presenter).sendCode();
                popView.setVisibility(View.INVISIBLE);
                prepayButton.setVisibility(View.GONE);
                secondHintText.setVisibility(View.VISIBLE);
                secondHintText.setText("请优先偿还逾期金额");
                break;
            case 2:
                ((CodeVerifyContract.Presenter) presenter).sendCode();
                prepayButton.setVisibility(View.GONE);
                popView.setVisibility(View.INVISIBLE);
                secondHintText.setVisibility(View.GONE);
                break;
            case 3:
                popView.setVisibility(View.INVISIBLE);
                secondHintText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showMessage(String amount) {
        // The input is filled before the mode switch, so it is set even for an unknown mode.
        amountInput.setText(MoneyFormatter.formatInputAmount(amount));
        switch (((CodeVerifyContract.Presenter) presenter).getRemainSeconds()) {
            case 1:
                hintText.setText("逾期金额：" + MoneyFormatter.formatAmount(amount));
                hintText.setTextColor(getResources().getColor(
                        AppResources.ColorIds.bm_color_orange));
                // Editing is offered only above 100. An amount of 150 unlocks the field and the
                // edit button, while 100 or 80 locks the field at the full amount.
                if (MoneyFormatter.toDouble(amount) > 100) {
                    changeAmountButton.setVisibility(View.VISIBLE);
                    amountInput.setClickable(true);
                    amountInput.setEnabled(true);
                } else {
                    changeAmountButton.setVisibility(View.GONE);
                    amountInput.setClickable(false);
                    amountInput.setEnabled(false);
                }
                break;
            case 2:
                String totalText = "剩余总应还：" + MoneyFormatter.formatAmount(amount);
                String captcha = ((CodeVerifyContract.Presenter) presenter)
                        .getCaptcha();
                // An empty captcha gives an empty orange span, so only the grey total shows.
                String captchaText = TextUtils.isEmpty(captcha) ? "" : "("
                        + captcha + ")";
                String beautified = "<font color='#999999'>" + totalText
                        + "</font>"
                        + " <font color='#F5A623'>" + captchaText + "</font>";
                // Html.fromHtml applies the font colours. Mode 2 leaves the input's clickable
                // state and the edit button as they were.
                hintText.setText(Html.fromHtml(beautified));
                break;
            case 3:
                // Mode 3 shows the raw amount string, unformatted, unlike modes 1 and 2.
                String totalNeedText = "剩余应还总金额：" + amount;
                hintText.setText(totalNeedText);
                // Prepay appears only while the presenter reports the agreement as checked, and
                // this is re-evaluated on each showMessage call.
                prepayButton.setVisibility(((CodeVerifyContract.Presenter) presenter)
                        .isAgreementChecked() ? View.VISIBLE : View.GONE);
                if (MoneyFormatter.toDouble(amount) > 100) {
                    changeAmountButton.setVisibility(View.VISIBLE);
                    amountInput.setClickable(true);
                    amountInput.setEnabled(true);
                } else {
                    changeAmountButton.setVisibility(View.GONE);
                    amountInput.setClickable(false);
                    amountInput.setEnabled(false);
                }
                break;
        }
    }

    /**
     * 验证金额
     */
    private boolean validateAmount() {
        // Starts true and is cleared by the first failing rule, and each failure shows exactly one
        // dialog. In mode 2 or an unknown mode, any positive amount passes.
        boolean result = true;
        String repayAmount = amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(repayAmount)
                || MoneyFormatter.toDouble(repayAmount) <= 0) {
            result = false;
            DialogUtils.showCommonDialog(getContext(), 1,
                    "请输入正确的还款金额", 0);
        } else {
            // When the text ends with a dot, every dot is removed from the field and the cursor is
            // moved to the end, so "12." becomes "12". The checks below still use the string read
            // above.
            if (repayAmount.endsWith(".")) {
                amountInput.setText(repayAmount.replace(".", ""));
                amountInput.setSelection(amountInput.getText().length());
            }
            if (((CodeVerifyContract.Presenter) presenter).getRemainSeconds() == 1) {
                // The upper bound compares BigDecimal values, so equal amounts such as 250.00 and
                // 250 pass, while the 100 minimum uses doubles.
                BigDecimal phoneAmount = MoneyFormatter
                        .toBigDecimal(((CodeVerifyContract.Presenter) presenter).getPhone());
                BigDecimal amount = MoneyFormatter.toBigDecimal(repayAmount);
                // With getPhone() at 250, 300 fails here, 50 fails the minimum, and 100 and 250
                // pass. With getPhone() at 80 the minimum is skipped, so 50 passes and 90 fails
                // here.
                if (amount.compareTo(phoneAmount) > 0) {
                    result = false;
                    // 显示弹框
                    DialogUtils.showCommonDialog(getContext(), 1,
                            "您的逾期金额为"
                                    + MoneyFormatter
                                    .formatAmount(((CodeVerifyContract.Presenter) presenter).getPhone())
                                    + "元，请不要多还哦～", 0);
                } else if (MoneyFormatter.toDouble(((CodeVerifyContract.Presenter) presenter)
                        .getPhone()) > 100 && MoneyFormatter.toDouble(repayAmount) < 100) {
                    result = false;
                    // 显示弹框
                    DialogUtils.showCommonDialog(getContext(), 1,
                            "请输入100元及以上的金额", 0);
                }
            } else if (((CodeVerifyContract.Presenter) presenter).getRemainSeconds() == 3) {
                // Mode 3 has no upper bound, only the 100 minimum, which applies when getPhone()
                // exceeds 100.
                if (MoneyFormatter.toDouble(((CodeVerifyContract.Presenter) presenter)
                        .getPhone()) > 100 && MoneyFormatter.toDouble(repayAmount) < 100) {
                    result = false;
                    // 显示弹框
                    DialogUtils.showCommonDialog(getContext(), 1,
                            "请输入100元及以上的金额", 0);
                }
            }
        }
        return result;
    }

    /**
     * Trimmed text of the input, read by the pay button after validateAmount.
     */
    public String getAmount() {
        return amountInput.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is reported to NBS before normal handling, and the base result is returned
        // unchanged.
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
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
