/*
 * Shows the instalment plan of one loan and lets the user pay it off. The loan id and current
 * period come from the intent, or from a new intent when the screen is reused. The stage-detail
 * request sends the loan id on every resume and pull-to-refresh. Each response fills a card header
 * and a period list, and its status decides how the bottom pay button looks or whether it shows.
 * Paying all first asks the server for the earliest late month: with none it opens the pay-all
 * screen, otherwise the bill detail for that month.
 */
package cn.prilafen.cloan.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.cloan.R;
import cn.prilafen.cloan.api.ApiPaths;
import cn.prilafen.cloan.utils.BiEventTracker;
import cn.prilafen.cloan.util.CommonUtils;
import cn.prilafen.cloan.model.beans.BiEvent;
import cn.prilafen.cloan.model.request.CloanBaseRequest;
import cn.prilafen.cloan.model.request.StageDetailInput;
import cn.prilafen.cloan.model.response.EarliesLateMonthOutput;
import cn.prilafen.cloan.model.response.StageDetailOutput;
import cn.prilafen.cloan.ui.adapter.InstallCardAdapter;
import cn.prilafen.cloan.ui.adapter.InstallListAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单分期详情页面
 */
public class LoanBillInstallActivity extends BaseActivity {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(2131689693) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_bottom) LinearLayout bottomLayout;
    @BindView(R.id.btn_pay_all) Button payBtn;

    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();

    private InstallCardAdapter cardAdapter;
    private InstallListAdapter listAdapter;

    /**
     * Loan whose instalments are shown. It is sent with every stage-detail request and passed on
     * to the pay-all screen.
     */
    private String loanId;
    /**
     * Current period handed to the list adapter after each load; it is 0 when the extra is
     * missing.
     */
    private int stageNum;

    @Override
    protected int getLayoutId() {
        return R.layout.cloan_activity_bill_install;
    }

    @Override
    protected int getTitleResId() {
        return R.string.cloan_cash_install;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        loanId = getIntent().getStringExtra("loan_id");
        stageNum = getIntent().getIntExtra("stage_num", 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces both values when an existing instance is brought to the front with a new
        // intent. The onResume that follows reloads with them.
        loanId = intent.getStringExtra("loan_id");
        stageNum = intent.getIntExtra("stage_num", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, including the return from the pay-all or bill-detail screens
        // that payAll starts.
        loadStageDetail();
    }

    @Override
    protected void postInit() {
        super.postInit();
        // The adapters start with no data and are filled when loadStageDetail answers.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);

        cardAdapter = new InstallCardAdapter(this);
        listAdapter = new InstallListAdapter(this);
        adapters.add(cardAdapter);
        adapters.add(listAdapter);

        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.base_ui_Yellow);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStageDetail();
            }
        });
        // finishLoading closes this in either callback of loadStageDetail.
        showLoading();
    }


    private void loadStageDetail() {
        StageDetailInput input = new StageDetailInput();
        input.loanId = loanId;
        ApiClient.request(context, ApiPaths.STAGE_DETAIL, input, new ApiCallback<StageDetailOutput>() {
            @Override
            public void onSuccess(StageDetailOutput o, boolean b) {
                StageDetailOutput output = o;
                // Stops the loading indicator and any pull-to-refresh spinner before the response
                // is examined, even when it is null.
                finishLoading();
                if (output != null) {
                    // Status 0 shows the bar with the default button style and dark text. Status 1
                    // hides the bar. Status 2 shows it with the orange style and white text. Other
                    // values leave the bar as it was.
                    switch (output.status) {
                        case 0:
                            bottomLayout.setVisibility(View.VISIBLE);
                            payBtn.setTextColor(getResources().getColor(R.color.grey_311900));
                            payBtn.setBackgroundResource(R.drawable.cloan_bg_btn_default_gradient_selector);
                            break;
                        case 1:
                            bottomLayout.setVisibility(View.GONE);
                            break;
                        case 2:
                            bottomLayout.setVisibility(View.VISIBLE);
                            payBtn.setTextColor(getResources().getColor(R.color.white));
                            payBtn.setBackgroundResource(R.drawable.cloan_bg_btn_orange_gradient_normal);
                            break;
                        default:
                            break;
                    }
                    // The adapters are updated, then cleared and re-added in the same order, card
                    // then list, so setAdapters rebuilds the sections from fresh data.
                    adapters.clear();
                    cardAdapter.stageDetail = output;
                    cardAdapter.notifyDataSetChanged();
                    listAdapter.currentPeriod = stageNum;
                    listAdapter.stageDetail = output;
                    listAdapter.notifyDataSetChanged();

                    adapters.add(cardAdapter);
                    adapters.add(listAdapter);

                    delegateAdapter.setAdapters(adapters);
                    // Returns to the top after each successful load.
                    recyclerView.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onError(ApiError apiError) {
                finishLoading();
            }
        });
    }

    @OnClick(R.id.btn_pay_all)
    public void payAll() {
        showLoading();
        CloanBaseRequest baseInput = new CloanBaseRequest();
        ApiClient.request(this, ApiPaths.EARLIEST_LATE_MONTH, baseInput, new ApiCallback<EarliesLateMonthOutput>() {
            @Override
            public void onSuccess(EarliesLateMonthOutput o, boolean b) {
                EarliesLateMonthOutput output = o;
                hideLoading();

                // The BI event is tracked whenever the request succeeds, even if the response is
                // null.
                BiEvent etCallAbility = new BiEvent("004", "0006", "001");
                String jsonStr = etCallAbility.toString();
                BiEventTracker.track(jsonStr, "");

                if (output != null) {
                    /**
                     * earliestLateMonth 为空则跳转账单支付页，否则跳转账单明细页
                     */
                    if (CommonUtils.isEmpty(output.earliestLateMonth)) {
                        Intent intent = new Intent(LoanBillInstallActivity.this, LoanLoanBillPayAllActivity.class);
                        intent.putExtra("loan_id", loanId);
                        intent.putExtra("pay_type", 2);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(LoanBillInstallActivity.this, LoanBillDetailActivity.class);
                        intent.putExtra("bill_detail_month", output.earliestLateMonth);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(ApiError apiError) {
                hideLoading();
            }
        });
    }

    /**
     * Hides the loading dialog and stops the swipe spinner only when it is running, so it works
     * for both the first load and a pull-to-refresh.
     */
    public void finishLoading() {
        hideLoading();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
