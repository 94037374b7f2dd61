/*
 * Lets the user enter and submit a repayment amount. The presenter is a PettyLoanPayPresenter
 * built with this view; initData2 asks it to load pay info and sets the hints from its repayment
 * code, and showAmount, the CardNoView callback, fills the amount and decides whether the field
 * can be edited. The pay button hides the keyboard, runs checkInput against the code and the
 * presenter's repay amount, and passes the trimmed text to confirmPayment. The page registers on
 * the default EventBus and finishes when a CloseEvent with shouldFinish true arrives, as the
 * result page posts.
 */
package cn.prilafen.android.billmanager.view.pettyloan;

import android.os.Bundle;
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
import cn.prilafen.android.billmanager.contract.CardNoContracts;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.presenter.PettyLoanPayPresenter;

import com.prilafen.keyboard.edittext.SafeEditText;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：点心贷--还款输入金额页
 */
@NBSInstrumented
public class PettyLoanRepayActivity extends MVPBaseActivity implements CardNoContracts.CardNoView {

    private SafeEditText amountEdit;//!< 输入框
    private TextView payButton;//!< 还款按钮
    private TextView hintText1;//!< 金额提示
    private TextView hintText2;//!< 提示文字
    /**
     * Set INVISIBLE for codes 1 and 2, so it keeps its space in the layout while hidden.
     */
    private TextView popText;
    private ImageView changeAmountIcon;//!< 改金额按钮

    @Override
    protected Presenter createPresenter() {
        // Goes through the protected newPresenter so a subclass may supply another
        // CardNoPresenter; every later use casts presenter back to that interface.
        return newPresenter();
    }

    @Subscribe
    public void onEvent(CloseEvent event) {
        // Events with shouldFinish false are ignored.
        if (event.shouldFinish) {
            finish();
        }
    }

    @Override
    protected int getContentLayout() {
        return AppResources.layout2.bm_activity_petty_loan_repay;
    }

    protected CardNoContracts.CardNoPresenter newPresenter() {
        return new PettyLoanPayPresenter(this);
    }

    @Override
    protected void initViews() {
        titleView.setTitle("还款");
        hintText1 = (TextView) findViewById(AppResources.id2.bm_tv_hint_01);
        hintText2 = (TextView) findViewById(AppResources.id2.bm_tv_hint_02);
        popText = (TextView) findViewById(AppResources.id2.bm_tv_pop);
        amountEdit = (SafeEditText) findViewById(AppResources.id2.et_amount);
        // AmountInputFilter limits what can be typed into the amount; the same filter is applied
        // again after plain-text display is switched on below.
        amountEdit.setFilters(new InputFilter[]{new AmountInputFilter()});
        changeAmountIcon = (ImageView) findViewById(AppResources.id2.iv_change_amount);
        // The change icon stays hidden and the field non-clickable until showAmount knows the
        // amount; only code 1 with an amount above 100 turns them on.
        changeAmountIcon.setVisibility(View.GONE);
        changeAmountIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only moves focus into the field; the amount itself is left as it is.
                amountEdit.requestFocus();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        payButton = (TextView) findViewById(AppResources.id2.bm_tv_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The keyboard is hidden before validation, so any dialog from checkInput appears
                // with the keyboard closed.
                KeyboardUtils.hide(getActivity());
                // Payment goes ahead only when checkInput passes, and getInputAmount reads the
                // field again, so a trailing dot that checkInput stripped is not sent.
                if (checkInput()) {
                    ((CardNoContracts.CardNoPresenter) presenter).confirmPayment(getInputAmount());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        amountEdit.setShowPlainText(true);
        amountEdit.setFilters(new InputFilter[]{new AmountInputFilter()});
        amountEdit.setOnEditDoneListener(new SafeEditText.OnEditDoneListener() {
            @Override
            public void onEditDone() {
                // When editing is done the text is rewritten through formatForInput and focus
                // cleared, so the pay button validates the formatted value.
                amountEdit.setText(MoneyFormatter.formatForInput(amountEdit.getText().toString()));
                amountEdit.clearFocus();
            }
        });
        amountEdit.setClickable(false);
    }

    @Override
    protected void initData2() {
        // Registration is what lets onEvent receive the CloseEvent the result page posts.
        EventBus.getDefault().register(this);
        ((CardNoContracts.CardNoPresenter) presenter).initPayInfo();
        // Code 1 shows the overdue hint and code 2 hides hintText2; any other code, such as 3,
        // leaves both hint views as the layout sets them.
        switch (((CardNoContracts.CardNoPresenter) presenter).getRepaymentCode()) {
            case 1:
                ((CardNoContracts.CardNoPresenter) presenter).initPayInfo();
                popText.setVisibility(View.INVISIBLE);
                hintText2.setVisibility(View.VISIBLE);
                hintText2.setText("请优先偿还逾期金额");
                break;
            case 2:
                popText.setVisibility(View.INVISIBLE);
                hintText2.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void showAmount(String amount) {
        // The field shows the amount through formatForInput, while hintText1 uses formatForDisplay
        // for code 1 and the raw string for code 2.
        amountEdit.setText(MoneyFormatter.formatForInput(amount));
        switch (((CardNoContracts.CardNoPresenter) presenter).getRepaymentCode()) {
            case 1:
                hintText1.setText("逾期金额：" + MoneyFormatter.formatForDisplay(amount));
                hintText1.setTextColor(getResources().getColor(AppResources.color.bm_color_orange));
                // With an overdue amount of 150 the field unlocks so a part from 100 to 150 can be
                // paid; with 80 it stays locked, forcing the full 80, and exactly 100 also locks
                // it since the test is strict.
                if (MoneyFormatter.toDouble(amount) > 100) {
                    changeAmountIcon.setVisibility(View.VISIBLE);
                    amountEdit.setClickable(true);
                    amountEdit.setEnabled(true);
                } else {
                    changeAmountIcon.setVisibility(View.GONE);
                    amountEdit.setClickable(false);
                    amountEdit.setEnabled(false);
                }
                break;
            case 2:
                hintText1.setText("剩余还款金额：" + amount);
                changeAmountIcon.setVisibility(View.GONE);
                amountEdit.setClickable(false);
                amountEdit.setEnabled(false);
                break;
        }
    }


    /**
     * 检查输入金额是否合法
     */
    private boolean checkInput() {
        // Empty text or any value of 0 or less, e.g. "0.00", fails first with a dialog.
        String inputAmount = amountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(inputAmount) || MoneyFormatter.toDouble(inputAmount) <= 0) {
            DialogUtils.showCommonDialog(getContext(), 1, "请输入正确的还款金额", 0);
            return false;
        } else {
            // A trailing dot is removed from the field, so "120." becomes "120", and the caret
            // moves to the end; the checks below still use the original inputAmount string.
            if (inputAmount.endsWith(".")) {
                amountEdit.setText(inputAmount.replace(".", ""));
                amountEdit.setSelection(amountEdit.getText().length());
            }
            // 判断输入金额是否大于逾期金额，小于100的逾期金额必须全额还款
            if (((CardNoContracts.CardNoPresenter) presenter).getRepaymentCode() == 1) {
                // For code 1 the amounts are compared as BigDecimal so the input cannot exceed the
                // overdue sum; with an overdue amount of 150, 160 is rejected here, 90 is rejected
                // by the 100 floor in the next check, and 120 passes.
                if (MoneyFormatter.toBigDecimal(inputAmount).compareTo(MoneyFormatter.toBigDecimal(((CardNoContracts.CardNoPresenter) presenter).getRepayAmount())) > 0) {
                    DialogUtils.showCommonDialog(getContext(), 1, "您的逾期金额为" + MoneyFormatter.formatForDisplay(((CardNoContracts.CardNoPresenter) presenter).getRepayAmount()) + "元，请不要多还哦～", 0);
                    return false;
                } else if (MoneyFormatter.toDouble(((CardNoContracts.CardNoPresenter) presenter).getRepayAmount()) > 100 && MoneyFormatter.toDouble(inputAmount) < 100) { // 如果逾期金额大于100元，那么输入的金额不能小于100
                    DialogUtils.showCommonDialog(getContext(), 1, "请输入100元及以上的金额", 0);
                    return false;
                }
            } else if (((CardNoContracts.CardNoPresenter) presenter).getRepaymentCode() == 3) {
                // Code 3 applies only the 100 floor, with no upper cap: for a repay amount of 250,
                // 99 fails and 100 passes.
                if (MoneyFormatter.toDouble(((CardNoContracts.CardNoPresenter) presenter).getRepayAmount()) > 100 && MoneyFormatter.toDouble(inputAmount) < 100) { // 如果金额大于100元，那么输入的金额不能小于100
                    DialogUtils.showCommonDialog(getContext(), 1, "请输入100元及以上的金额", 0);
                    return false;
                }
            }
            // Codes other than 1 and 3 need only the positive-amount check above.
            return true;
        }
    }

    public String getInputAmount() {
        // Trimmed the same way as in checkInput, so the text that was checked and the text
        // submitted match.
        return amountEdit.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, and the other lifecycle overrides bracket their
        // super calls with the matching instrumentation hooks.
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
