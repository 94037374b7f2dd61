/*
 * Shows an account screen: it takes account info and a member level from the launching intent,
 * shows yesterday's profit, total principal and accumulated profit, and lists products in a
 * RecyclerView. On start, initData calls refresh, which uses the passed product list when it
 * exists and otherwise fetches account info from the network; both paths end in updateProductList.
 * Buttons open H5 pages or the transfer-in/out screen, and the eye icon flips a stored preference
 * that masks the amounts. EventBus events addressed to this class after a successful transfer
 * trigger a new query.
 */
package cn.prilafen.android.bxqb.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.bxqb.R;
import cn.prilafen.android.bxqb.adapter.AccountProductAdapter;
import cn.prilafen.android.bxqb.dialog.AlertDialog;
import cn.prilafen.android.bxqb.event.BusEvent;
import cn.prilafen.android.bxqb.global.CPH5UrlConfig;
import cn.prilafen.android.bxqb.global.YellowTitleView;
import cn.prilafen.android.bxqb.model.TradeType;
import cn.prilafen.android.bxqb.netRequest.CpApiConfig;
import cn.prilafen.android.bxqb.netRequest.CpNetCallBack;
import cn.prilafen.android.bxqb.netRequest.request.QueryBaseInfoInput;
import cn.prilafen.android.bxqb.netRequest.response.AccountInfoOutput;
import cn.prilafen.android.bxqb.util.StringUtils;
import cn.prilafen.android.bxqb.util.TraceUtils;
import cn.prilafen.android.lib.base.common.util.PreferenceUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.view.TitleBar;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class CPurseZHCActivity extends CPurseBaseActivity{
    private AccountInfoOutput accountInfo;
    /**
     * This same list instance is given to the adapter in initContentView; updateProductList
     * refills it in place and then notifies the adapter.
     */
    private List<AccountInfoOutput.ProductListBean> productList = new ArrayList<>();
    private TextView yesterdayEarningsView, totalAmountView, accumulatedIncomeView;
    private ImageView eyeIcon;
    private RecyclerView productRecycler;
    private AccountProductAdapter productAdapter;
    /**
     * Defaults to 0 when the intent lacks the extra, and is sent in QueryBaseInfoInput on every
     * account query.
     */
    private int memberLevel;

    public final String productInfoKey = "product_info";
    public final String walletRemainKey = "wallet_remain";
    public final String productRemainKey = "product_remain";

    @Override
    protected int getContentLayout() {
        return R.layout.cp_activity_zhc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMainEvent receives events only
        // between creation and destruction.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getTitleResId() {
        return R.string.cp_title_zhc;
    }

    @Override
    protected TitleBar getTitleView() {
        // initContentView and the click registration cast mTitleView to YellowTitleView, so this
        // must keep returning that type or those casts fail.
        YellowTitleView titleBar = new YellowTitleView(this);
        return titleBar;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // refresh and updateAmountViews read accountInfo without a null check, so the launching
        // intent must supply this extra.
        accountInfo = getIntent().getParcelableExtra("account_info");
        memberLevel = getIntent().getIntExtra("account_member_level", 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        // Turns the title bar's share slot into a records button and its right slot into a help
        // button; both reach onClick through their view ids.
        if (mTitleView != null && mTitleView.getView() != null) {
            mTitleView.getShareView().setVisibility(View.VISIBLE);
            ((ImageView) mTitleView.getShareView()).setImageResource(R.drawable.ic_records);
            ((YellowTitleView)mTitleView).getRightView().setVisibility(View.VISIBLE);
            ((ImageView) ((YellowTitleView)mTitleView).getRightView()).setImageResource(R.drawable.ic_question);
        }

        eyeIcon = (ImageView) findViewById(R.id.iv_eye);
        yesterdayEarningsView = (TextView) findViewById(R.id.tv_earnings_yesterday);
        totalAmountView = (TextView) findViewById(R.id.tv_total_amount);
        accumulatedIncomeView = (TextView) findViewById(R.id.tv_accumulated_income);

        productRecycler = (RecyclerView) findViewById(R.id.rv_recycler);
        productRecycler.setLayoutManager(new LinearLayoutManager(this));
        productAdapter = new AccountProductAdapter(this, productList);
        productAdapter.setListener(new AccountProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail URL is the base URL with the product code appended directly, followed
                // by a productName parameter; position indexes productList, the list the adapter
                // shows.
                UrlRouter.open(CPurseZHCActivity.this, CPH5UrlConfig.TRAN_PRODUCT_DETAIL.getUrl()
                        + productList.get(position).getProductCode() + "&productName="
                        + productList.get(position).getProductName());
            }
        });
        productRecycler.setAdapter(productAdapter);

        // Sends clicks from all five views to onClick, which branches on the view id.
        setOnClickListener(mTitleView.getShareView(), ((YellowTitleView)mTitleView).getRightView(),
                findViewById(R.id.tv_take_out), findViewById(R.id.tv_earn), eyeIcon);
    }

    private void updateAmountViews(){
        // Defaults to true, so amounts stay visible until the user first taps the eye icon.
        boolean amountIsShow = PreferenceUtils.get("zhc_amount_isshow",true, mActivity);
        if (amountIsShow){
            eyeIcon.setImageResource(R.drawable.cp_eye_open);
        }else {
            eyeIcon.setImageResource(R.drawable.cp_eye_close);
        }

        String yesterdayTotalProfit = StringUtils.formatMoney(accountInfo.getYesterdayTotalProfit());
        String totalAmount = "总金额 " + StringUtils.formatMoney(accountInfo.getTotalPrincipal()) + getResources().getString(R.string.cp_yuan);
        String totalProfit = "累计收益 " + StringUtils.formatMoney(accountInfo.getAllTotalProfit()) + getResources().getString(R.string.cp_yuan);

        // Masking replaces only the numbers; the labels and the currency suffix from cp_yuan
        // remain.
        if (!amountIsShow){
            yesterdayTotalProfit="****";
            totalAmount = "总金额 ****" + getResources().getString(R.string.cp_yuan);
            totalProfit = "累计收益 ****" + getResources().getString(R.string.cp_yuan);
        }

        yesterdayEarningsView.setText(yesterdayTotalProfit);
        totalAmountView.setText(totalAmount);
        accumulatedIncomeView.setText(totalProfit);
    }

    @Override
    protected void initData() {
        super.initData();
        refresh();
    }

    /**
     * A non-null passed product list is rendered without any request; a null list starts a query
     * whose success callback calls updateProductList.
     */
    public void refresh(){
        if (accountInfo.getProductList() != null){
            updateProductList();
        }else {
            queryAccountInfo();
        }
    }

    private void updateProductList() {
        // Amounts are redrawn before the list check, so they refresh even when the product list is
        // empty.
        updateAmountViews();
        // An empty list leaves the products already shown in place; only a non-empty list replaces
        // them.
        if (accountInfo.getProductList().size() > 0) {
            productList.clear();
            productList.addAll(accountInfo.getProductList());
            productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_share_cp) { // 账户流水  周汇存明细
           UrlRouter.open(CPurseZHCActivity.this, CPH5UrlConfig.ZHC_TOTAL_DETAIL.getUrl());
            TraceUtils.traceClick(24);
        } else if (id == R.id.iv_right) { // 周汇存说明
            UrlRouter.open(CPurseZHCActivity.this, CPH5UrlConfig.PRODUCT_DETAIL.getUrl());
        } else if (id == R.id.tv_take_out) { //转出
            TraceUtils.traceClick(23);
            // Transfer-out needs at least one product; without one a dialog is shown and no screen
            // is opened.
            if (accountInfo == null || accountInfo.getProductList() == null || accountInfo.getProductList().size() == 0){
                new AlertDialog(mActivity).setMessageText("暂无可转出产品").setOutsideCancelable(false).setSingleButtonMode(true).show();
                 // The exit hook runs before the early return so it stays paired with the enter
                 // hook at the top of onClick.
                 NBSActionInstrumentation.onClickEventExit();
                
                return;
            }

            startActivity(new Intent(this, CPurseTakeOutEarnActivity.class)
                    .putExtra("tran_type", TradeType.TAKE_OUT)
                    .putExtra("account_info", accountInfo)
            );
        } else if (id == R.id.tv_earn) { //转入
            TraceUtils.traceClick(22);
            // Transfer-in also needs the first product not to be sold out; only index 0 is
            // checked, not the other products.
            if (accountInfo == null || accountInfo.getProductList() == null || accountInfo.getProductList().size() == 0 || accountInfo.getProductList().get(0).isSellOut()){
                new AlertDialog(mActivity).setMessageText("暂无可转入产品").setOutsideCancelable(false).setSingleButtonMode(true).show();
                 NBSActionInstrumentation.onClickEventExit();
                
                return;
            }

            startActivity(new Intent(this, CPurseTakeOutEarnActivity.class)
                    .putExtra("tran_type", TradeType.EARN)
                    .putExtra("account_info", accountInfo)
            );
        } else if (id == R.id.iv_eye) { //显示/隐藏金额
            // Flips the stored flag: with nothing stored, get returns true, put stores false, and
            // updateAmountViews then shows "****".
            PreferenceUtils.put("zhc_amount_isshow", !PreferenceUtils.get("zhc_amount_isshow",true,mActivity),mActivity);
            updateAmountViews();
        }
         NBSActionInstrumentation.onClickEventExit();
        
    }

    /*************************************************************************************************************
     * 事件区域
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(BusEvent event) {
        // Reacts only when the message equals this class's full name and the type is non-empty;
        // any other type falls through the switch.
        if (CPurseZHCActivity.class.getName().equals(event.getMessage())
                && !TextUtils.isEmpty(event.getType())) {
            switch (event.getType()) {
                case "takeoutSuccess":
                case "earnSuccess":
                    // Queries again after a transfer succeeds so the totals and list show the new
                    // balances.
                    queryAccountInfo();
                    break;
            }
        }
    }

    /**************************************************************************************************************
     * 网络请求区域
     */

    private void queryAccountInfo(){
        // The request runs asynchronously; results reach the screen only through onSuccess.
        NetClient.request(this, CpApiConfig.QUERY_BASE_INFO,
                new QueryBaseInfoInput(memberLevel), new CpNetCallBack<AccountInfoOutput>() {
            @Override
            @SuppressLint("SetTextI18n")
            protected void onSuccess(AccountInfoOutput o) {
                AccountInfoOutput bean = o;
                handleAccountInfo(bean);
            }

            @SuppressLint("SetTextI18n")
            protected void handleAccountInfo(AccountInfoOutput accountInfo) {
                // A null response keeps the previous accountInfo, but the views are still redrawn
                // from it.
                if (accountInfo != null) {
                    CPurseZHCActivity.this.accountInfo = accountInfo;
                }
                updateProductList();
            }

            @Override
            protected void onError(int code, String msg) {
                // Error handling is left to CpNetCallBack; the screen keeps whatever it showed
                // before the request.
                super.onError(code, msg);
            }

            @Override
            protected void onComplete(boolean success) {

            }
        });
    }

    @Override
    protected int getPageId() {
        return 11;
    }

    @Override
    protected void onRestart() {
        // This and the following lifecycle overrides only wrap the super calls with tracing hooks
        // and add no screen logic.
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
