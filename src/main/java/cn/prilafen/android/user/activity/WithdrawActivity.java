/*
 * Withdraws a lucky-money amount to the user's bank card. The incoming intent carries a
 * WithdrawParam, and its amount is shown at once. Every intent, first or new, also starts a bank
 * card query through BankCardPresenter; the first debit card that comes back becomes the shown
 * account, and its label is kept in cardName. Tapping submit sends the param's business, ticketId
 * and amount through WithdrawPresenter. A non-null result posts a ReloadEvent, opens
 * WithdrawResultActivity with the amount, time and card label, then finishes. Both presenters are
 * created on first use and reused after that.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.webview.ReloadEvent;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.view.BankCardView;
import cn.prilafen.android.user.ui.WithdrawView;
import cn.prilafen.android.user.model.BankCardItem;
import cn.prilafen.android.user.model.BankCardListOutput;
import cn.prilafen.android.user.model.QueryBankCardInput;
import cn.prilafen.android.user.model.WithdrawInput;
import cn.prilafen.android.user.model.WithdrawOutput;
import cn.prilafen.android.user.model.WithdrawParam;
import cn.prilafen.android.user.model.WithdrawResult;
import cn.prilafen.android.user.presenter.BankCardPresenter;
import cn.prilafen.android.user.presenter.WithdrawPresenter;
import cn.prilafen.android.user.util.DebugPageLauncher;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class WithdrawActivity extends BaseActivity implements BankCardView, WithdrawView {

    /**
     * Set only from the "param_withdraw" intent extra. While it is null, submitWithdraw stops with
     * a prompt. A later intent without the extra keeps the earlier value.
     */
    private WithdrawParam withdrawParam;

    private BankCardPresenter bankCardPresenter;
    private TextView amountView;
    private TextView accountView;

    private BankCardItem bankCard;
    /**
     * Label built in showBankCards. It stays null if no usable debit card came back, and it is
     * passed unchanged to the result page.
     */
    private String cardName;

    private WithdrawPresenter withdrawPresenter;

    @Override
    protected int getTitleResId() {
        return UserResources.StringRes.user_title_withdraw_lucky_money;
    }

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_withdraw;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        findViewById(UserResources.Id.tv_submit).setOnClickListener(this);
        amountView = (TextView) findViewById(UserResources.Id.tv_withdraw_amount);
        accountView = (TextView) findViewById(UserResources.Id.tv_withdraw_account);
        // The views must be looked up before handleIntent runs, because it writes the amount into
        // amountView.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Shared by the first launch and onNewIntent. The param and the amount text change only when
     * the intent carries the extra. The card query runs in every case, so each new intent
     * refreshes the shown account.
     */
    private void handleIntent(Intent intent) {
        if (intent != null && intent.getParcelableExtra("param_withdraw") != null) {
            withdrawParam = intent.getParcelableExtra("param_withdraw");
            amountView.setText(getString(UserResources.StringRes.user_rmb_cn, withdrawParam.amount));
        }
        queryBankCards();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == UserResources.Id.tv_submit) {
            submitWithdraw();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void queryBankCards() {
        if (bankCardPresenter == null) {
            bankCardPresenter = new BankCardPresenter(this, this);
        }
        // The query is tied to the logged-in user id; its answer comes back through showBankCards
        // or showError.
        QueryBankCardInput input = new QueryBankCardInput(0, "WITHHOLDING", 1, LoginFacade.getUserId());
        bankCardPresenter.queryBankCards(input);
    }

    private void submitWithdraw() {
        // Blocks submission until a param with a non-empty ticketId is present; a null and an
        // empty ticketId both show the choose prompt.
        if (withdrawParam == null || TextUtils.isEmpty(withdrawParam.ticketId)) {
            DebugPageLauncher.showToast(mActivity, UserResources.StringRes.user_tip_choose_lucky_money);
            return;
        }
        if (withdrawPresenter == null) {
            withdrawPresenter = new WithdrawPresenter(mActivity, this);
        }
        // The request takes exactly these three fields from the param; nothing else from it is
        // sent.
        WithdrawInput input = new WithdrawInput();
        input.business = withdrawParam.business;
        input.ticketId = withdrawParam.ticketId;
        input.amount = withdrawParam.amount;
        withdrawPresenter.withdraw(input);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showBankCards(BankCardListOutput output) {
        // Only the first debit entry is used. A null output, or a missing or empty list, leaves
        // the account text and cardName as they were.
        if (output != null && output.debitList != null && !output.debitList.isEmpty()) {
            bankCard = output.debitList.get(0);
            // A number of four characters or fewer is skipped, leaving the account text unchanged.
            // For a 16-character number, substring(12) yields the last four characters, which
            // follow the bank name in the label.
            if (bankCard != null && !TextUtils.isEmpty(bankCard.bankName) && !TextUtils.isEmpty(bankCard.bankCardNumber) && bankCard.bankCardNumber.length() > 4) {
                // bank name followed by the last four digits of the card number
                cardName = getString(UserResources.StringRes.user_bank_name_four_suffix, bankCard.bankName, bankCard.bankCardNumber.substring(bankCard.bankCardNumber.length() - 4));
                accountView.setText(cardName);
            }
        }
    }

    @Override
    public void showError(NetError error) {
        // Falls back to the generic load-error string when the error is null, when its message is
        // null or empty, or when the message is only whitespace such as "  ", which trims to
        // empty.
        String errorMsg = error == null || TextUtils.isEmpty(error.getErrorMsg()) || TextUtils.isEmpty(error.getErrorMsg().trim()) ?
            getString(UserResources.StringRes.user_load_data_error) : error.getErrorMsg();
        DebugPageLauncher.showToast(getApplicationContext(), errorMsg);
    }

    @Override
    public boolean isAlive() {
        // Returns false once the activity is finishing or, from API 17 where isDestroyed exists,
        // destroyed. Older versions check only isFinishing.
        return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1?(this.isFinishing() || this.isDestroyed()):this.isFinishing());
    }

    @Override
    public void showLoading(Object... objects) {
        showProgressDialog();
    }

    @Override
    public void hideLoading(Object... objects) {
        dismissProgressDialog();
    }

    @Override
    public void showWithdrawResult(WithdrawOutput result, Object... objects) {
        if (result != null) {
            // The reload event goes out before the result page opens. Finishing afterwards takes
            // this screen off the back stack, so leaving the result page does not return here.
            EventBus.getDefault().post(new ReloadEvent());
            WithdrawResult withdrawResult = new WithdrawResult();
            withdrawResult.amount = result.cashAmount;
            withdrawResult.time = result.cashOrderTime;
            withdrawResult.cardName = cardName;
            WithdrawResultActivity.start(mActivity, withdrawResult);
            finish();
        } else {
            // A null result only shows the generic error toast, and the user stays on this page
            // and can submit again.
            DebugPageLauncher.showToast(getApplicationContext(), UserResources.StringRes.user_load_data_error);
        }
    }

    @Override
    public void showError(NetError error, Object... objects) {
        String errorMsg = error == null || TextUtils.isEmpty(error.getErrorMsg()) || TextUtils.isEmpty(error.getErrorMsg().trim()) ?
            getString(UserResources.StringRes.user_load_data_error) : error.getErrorMsg();
        DebugPageLauncher.showToast(getApplicationContext(), errorMsg);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // NBS tracing brackets each lifecycle call: the begin call comes before super and the end
        // call after it, so the measured span covers the super call.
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
