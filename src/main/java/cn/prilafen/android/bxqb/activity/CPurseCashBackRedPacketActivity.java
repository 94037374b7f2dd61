/*
 * Shows the cash-back red packet amount, using the red-envelope balance from the account info. The
 * flow matches the balance screen: the snapshot passed in the intent is shown if present,
 * otherwise a QUERY_BASE_INFO request with the intent's member level fills it in. The records
 * button in the title opens the cash-back detail page. The only action row, withdraw, opens the
 * recharge/withdraw screen in red-packet withdraw mode with the current account info. onRestart
 * queries the account again, so the amount reflects withdrawals made on that screen.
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
 * 返现红包
 */
@NBSInstrumented
public class CPurseCashBackRedPacketActivity extends CPurseBaseActivity {

    /**
     * Set once in initContentView; it shows the formatted red-envelope balance, not the main
     * balance.
     */
    private TextView amountView;
    /**
     * Null until the intent or a query supplies it; withdraw stays inactive while it is null.
     */
    private AccountInfoOutput accountInfo;
    /**
     * Sent in QueryBaseInfoInput; it defaults to 0 when the extra is absent.
     */
    private int memberLevel;

    @Override
    protected int getContentLayout() {
        return R.layout.cp_activity_cash_back_red_packet;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // A missing extra leaves this null and makes initData load it instead.
        accountInfo = getIntent().getParcelableExtra("account_info");
        memberLevel = getIntent().getIntExtra("account_member_level", 0);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Turned into a records button only when the title view provides a share slot.
        if (mTitleView.getShareView() != null) {
            mTitleView.getShareView().setVisibility(View.VISIBLE);
            ((ImageView)mTitleView.getShareView()).setImageResource(R.drawable.ic_records_white);
            mTitleView.getShareView().setOnClickListener(this);
        }
        amountView = (TextView) findViewById(R.id.tv_my_amount);
        // The withdraw row is the only action registered on this screen.
        setOnClickListener(findViewById(R.id.ll_withdraw));
    }

    @Override
    protected int getTitleResId() {
        return R.string.cp_title_cash_back_red_packet;
    }

    @Override
    protected TitleBar getTitleView() {
        return new WhiteTitleView(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // A passed snapshot avoids a request on first display.
        if (accountInfo != null) {
            amountView.setText(StringUtils.formatMoney(accountInfo.getRedEnvelopeBalance()));
        } else {
            loadAccountInfo();
        }
    }

    @Override
    public void onClick(View v) {

        NBSActionInstrumentation.onClickEventEnter(v, this);

        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_share_cp) {
            TraceUtils.traceClick(36);
            UrlRouter.open(this, CPH5UrlConfig.CASH_BACK_DETAIL.getUrl());

        } else if (i == R.id.ll_withdraw) {
            // 提现
            TraceUtils.traceClick(37);
            // Unlike on the balance screen, the click is traced before this check, so a tap while
            // the info is still loading is counted but leads nowhere.
            if (accountInfo != null) {
                startActivity(new Intent(this, CPurseRechargeWithdrawActivity.class)
                        .putExtra("tran_type", TradeType.RED_PACKET_WITHDRAW)
                        .putExtra("account_info", accountInfo));
            }

        }
        NBSActionInstrumentation.onClickEventExit();

    }

    /**
     * Asynchronous: the amount and accountInfo change only in onSuccess, and on failure the
     * previous values stay.
     */
    private void loadAccountInfo() {
        NetClient.request(mActivity, CpApiConfig.QUERY_BASE_INFO, new QueryBaseInfoInput(memberLevel), new CpNetCallBack<AccountInfoOutput>() {
            @Override
            @SuppressLint("SetTextI18n")
            protected void onSuccess(AccountInfoOutput output) {
                updateAccountInfo(output);
            }

            @SuppressLint("SetTextI18n")
            protected void updateAccountInfo(AccountInfoOutput accountInfo) {
                // Storing the fresh object means the next withdraw tap forwards the queried data
                // rather than the launch snapshot.
                CPurseCashBackRedPacketActivity.this.accountInfo = accountInfo;
                amountView.setText(StringUtils.formatMoney(CPurseCashBackRedPacketActivity.this.accountInfo.getRedEnvelopeBalance()));
            }

            @Override
            protected void onComplete(boolean isSuccess) {

            }

        });
    }


    @Override
    protected int getPageId() {
        // Any value other than -1 turns on page start and end tracing in CPurseBaseActivity.
        return 12;
    }
    @Override
    protected void onRestart() {

        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        // Reloads on each return, so the amount reflects a withdrawal just made on the screen it
        // opened.
        loadAccountInfo();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Monitoring hooks bracket super in each lifecycle method.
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
