/*
 * Shows the wallet balance screen. initData uses the account info passed in the launching intent;
 * if none was passed, it issues a QUERY_BASE_INFO request built from the intent's member level,
 * and the callback fills in the same fields. The title bar's share slot becomes a records button
 * that opens the balance detail page. The recharge, withdraw and pay rows lead to the
 * recharge/withdraw screen or to a fixed router URL. Each return to the screen through onRestart
 * queries the account again, so the balance shown and the object handed to withdraw track the
 * server rather than the launch snapshot.
 */
package cn.prilafen.android.bxqb.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.bxqb.R;
import cn.prilafen.android.bxqb.global.CPH5UrlConfig;
import cn.prilafen.android.bxqb.global.WhiteTitleView;
import cn.prilafen.android.bxqb.model.TradeType;
import cn.prilafen.android.bxqb.netRequest.CpApiConfig;
import cn.prilafen.android.bxqb.netRequest.CpNetCallBack;
import cn.prilafen.android.bxqb.netRequest.request.QueryBaseInfoInput;
import cn.prilafen.android.bxqb.netRequest.response.AccountInfoOutput;
import cn.prilafen.android.bxqb.util.StringUtils;
import cn.prilafen.android.bxqb.util.TraceUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.view.TitleBar;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 余额
 */
@NBSInstrumented
public class CPurseBalanceActivity extends CPurseBaseActivity {

    /**
     * Set once in initContentView, then written with the formatted balance, either from the intent
     * snapshot or from each successful query.
     */
    private TextView balanceView;
    /**
     * Null until an intent extra or a query supplies it; while it is null, tapping the withdraw
     * row does nothing, because the withdraw screen is handed this object.
     */
    private AccountInfoOutput accountInfo;
    /**
     * Sent as the only input of the account query; it is 0 when the intent has no
     * "account_member_level" extra.
     */
    private int memberLevel;

    @Override
    protected int getContentLayout() {
        return R.layout.cp_activity_balance;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Null when the launcher passed no "account_info", which makes initData fall back to
        // loading it from the network.
        accountInfo = getIntent().getParcelableExtra("account_info");
        memberLevel = getIntent().getIntExtra("account_member_level", 0);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // The share slot exists only on some title views, so it is turned into a records button
        // only when present, and its clicks reach this activity's onClick.
        if (mTitleView.getShareView() != null) {
            mTitleView.getShareView().setVisibility(View.VISIBLE);
            ((ImageView)mTitleView.getShareView()).setImageResource(R.drawable.ic_records_white);
            mTitleView.getShareView().setOnClickListener(this);
        }
        balanceView = (TextView) findViewById(R.id.tv_balance);

        // Registered through CPurseBaseActivity's wrapper, which skips any of these views that
        // findViewById could not find.
        setOnClickListener(findViewById(R.id.ll_recharge),
                findViewById(R.id.ll_withdraw),
                findViewById(R.id.ll_fukuan));
    }

    @Override
    protected int getTitleResId() {
        return R.string.cp_title_balance;
    }

    @Override
    protected TitleBar getTitleView() {
        return new WhiteTitleView(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // A passed snapshot saves a request on first display; only a missing snapshot triggers
        // loadAccountInfo.
        if (accountInfo != null) {
            balanceView.setText(StringUtils.formatMoney(accountInfo.getBalance()));
        } else {
            loadAccountInfo();
        }
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        // Queries on every return, so a balance changed by the recharge, withdraw or pay screens
        // opened from here is shown again.
        loadAccountInfo();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_share_cp) {
            TraceUtils.traceClick(38);
            UrlRouter.open(this, CPH5UrlConfig.BALANCE_DETAIL.getUrl());

        } else if (i == R.id.ll_withdraw) {
            // Withdraw forwards the account info to the next screen, so the tap is ignored, and
            // not traced, until that info is loaded.
            if (accountInfo != null) {
                // 提现
                TraceUtils.traceClick(40);
                startActivity(new Intent(this, CPurseRechargeWithdrawActivity.class)
                        .putExtra("tran_type", TradeType.WITHDRAW)
                        .putExtra("account_info", accountInfo));
            }

        } else if (i == R.id.ll_recharge) {
            // 充值
            TraceUtils.traceClick(39);
            // Recharge needs no account info and is always allowed.
            startActivity(new Intent(this, CPurseRechargeWithdrawActivity.class)
                    .putExtra("tran_type", TradeType.RECHARGE));

        } else if (i == R.id.ll_fukuan) {
            // 付款
            TraceUtils.traceClick(41);
            UrlRouter.open(this, "exampleapp://hybrid/page/scp/scan?parameters={\"status\":1}");

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Asynchronous: the callback, not this method, sets accountInfo and the balance text, and
     * nothing in the callback touches them when the request does not succeed.
     */
    private void loadAccountInfo() {
        NetClient.request(mActivity,
                CpApiConfig.QUERY_BASE_INFO,
                new QueryBaseInfoInput(memberLevel),
                new CpNetCallBack<AccountInfoOutput>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    protected void onSuccess(AccountInfoOutput output) {
                        updateAccountInfo(output);
                    }

                    @SuppressLint("SetTextI18n")
                    protected void updateAccountInfo(AccountInfoOutput accountInfo) {
                        // Replaces the snapshot, so a later withdraw tap sends the freshly queried
                        // object.
                        CPurseBalanceActivity.this.accountInfo = accountInfo;
                        balanceView.setText(StringUtils.formatMoney(CPurseBalanceActivity.this.accountInfo.getBalance()));
                    }

                    @Override
                    protected void onComplete(boolean isSuccess) {

                    }

                });
    }


    @Override
    protected int getPageId() {
        // Any value other than -1 makes CPurseBaseActivity report page start on resume and page
        // end on pause for this screen.
        return 13;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Monitoring hooks wrap each lifecycle call, with the begin and end calls around super so
        // the measured span covers the base class's work.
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
