/*
 * Shows one loan's detail: its status, amount and term, a list of progress steps, the linked
 * cards, order data and an optional insurance entry. On each resume, on an error-page retry and on
 * a successful return for request code 100, the presenter is asked to load the loan using the
 * "loanid" and "bizType" extras of the launching intent, with bizType falling back to 23 when
 * absent. The LoanInfoView callbacks implemented here turn the result into views (showLoanDetail)
 * or into a progress dialog, toast or error page. Lifecycle overrides wrap the superclass calls
 * with NBS instrumentation calls.
 */
package cn.prilafen.android.cardloan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cardloan.R;
import cn.prilafen.android.cardloan.mvp.view.LoanInfoView;
import cn.prilafen.android.cardloan.utils.TextStyleUtils;
import cn.prilafen.android.cardloan.model.bean.CardInfo;
import cn.prilafen.android.cardloan.model.bean.CardLoanDetailInfo;
import cn.prilafen.android.cardloan.model.bean.OrderBaseInfo;
import cn.prilafen.android.cardloan.model.response.CardLoanOutput;
import cn.prilafen.android.cardloan.presenter.LoanInfoPresenter;
import cn.prilafen.android.cardloan.ui.adapter.ProgressAdapter;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.toast.ToastUtils;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 类描述：贷款详情页面
 */
@NBSInstrumented
public class LoanInfoActivity extends BaseActivity implements LoanInfoView {
    /**
     * Built in initData and used by all three reload paths, so those paths depend on initData
     * having run before onResume.
     */
    private LoanInfoPresenter presenter;

    private TextView statusView;
    private TextView amountView;
    private TextView termView;

    private RecyclerView stepList;

    private TextView creditCardView;
    private TextView debitCardView;

    private TextView debitAutoGiveView;

    private TextView loanDateView;
    private TextView channelView;
    private TextView orderNoView;
    private TextView copyView;

    private TextView insuranceStatusView;
    private TextView insuranceIdView;
    private RelativeLayout insuranceLayout;

    /**
     * Wrapper of the real content; kept GONE until a response with a non-null loanInfo arrives, so
     * a load without loan detail leaves it hidden.
     */
    private LinearLayout contentLayout;

    @Override
    protected int getContentLayout() {
        return R.layout.cdl_activity_loan_info;
    }

    @Override
    protected int getTitleResId() {
        return R.string.cdl_title_loan_info;
    }

    /**
     * Looks up every view once and keeps it in a field; the step list gets a vertical
     * LinearLayoutManager here because a RecyclerView lays out nothing without one.
     */
    @Override
    protected void initData() {
        statusView = (TextView) findViewById(R.id.tv_loan_state);
        amountView = (TextView) findViewById(R.id.tv_loan_amount);
        termView = (TextView) findViewById(R.id.tv_loan_term);

        stepList = (RecyclerView) findViewById(R.id.rv_order_step);
        stepList.setLayoutManager(new LinearLayoutManager(this));

        creditCardView = (TextView) findViewById(R.id.tv_credit_card_name);
        debitCardView = (TextView) findViewById(R.id.tv_debit_card_name);
        debitAutoGiveView = (TextView) findViewById(R.id.tv_debit_auto_give);
        loanDateView = (TextView) findViewById(R.id.tv_loan_date);
        channelView = (TextView) findViewById(R.id.tv_order_channel);
        copyView = (TextView) findViewById(R.id.tv_copy);
        orderNoView = (TextView) findViewById(R.id.tv_order_no);
        insuranceStatusView = (TextView) findViewById(R.id.tv_insurance_status);
        insuranceIdView = (TextView) findViewById(R.id.tv_insurance_id);
        insuranceLayout = (RelativeLayout) findViewById(R.id.rl_insurance);

        contentLayout = (LinearLayout) findViewById(R.id.ll_real_content);
        contentLayout.setVisibility(View.GONE);

        // The presenter receives this activity as its view, so its results come back through the
        // LoanInfoView methods below.
        presenter = new LoanInfoPresenter(this);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Runs on every resume, not only the first, so the detail is fetched again after returning
        // from another screen such as InsuranceInfoActivity. A missing "loanid" extra is passed on
        // as null.
        presenter.loadLoanInfo(getIntent().getStringExtra("loanid"), getIntent().getIntExtra("bizType", 23));
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Fills the screen from one response. output itself is dereferenced without a check, so it
     * must not be null; when output.loanInfo is null only showContent runs and the content stays
     * hidden.
     */
    @Override
    public void showLoanDetail(CardLoanOutput output) {
        showContent();
        final CardLoanDetailInfo detail = output.loanInfo;
        if (detail != null) {
            contentLayout.setVisibility(View.VISIBLE);
            statusView.setText(detail.statusDesc);
            statusView.getPaint().setFakeBoldText(true);
            // Status 2 gets the flat base_ui_gray_ededed colour; every other status gets the
            // gradient drawable, which replaces any earlier background.
            if(detail.status == 2) {
                statusView.setBackgroundColor(ContextCompat.getColor(this, R.color.base_ui_gray_ededed));
            }else {
                statusView.setBackground(ContextCompat.getDrawable(this, R.drawable.cdl_gradient_ffe961_ffe350));
            }
            amountView.setTypeface(DensityUtils.getNumberTypeface());
            // The amount is formatted, placed into the cdl_stages_rmb string and passed with a
            // 16dp size to TextStyleUtils.buildStyledText, on the numeric typeface set just
            // before.
            amountView.setText(TextStyleUtils.buildStyledText(getString(R.string.cdl_stages_rmb, Formatter2.formatAmount(detail.amount)),
                    TextStyleUtils.dpToPx(this, 16.0F)));
            // The full text is the tenor followed by the cdl_term string, and that same suffix is
            // also passed separately along with a 16dp size; with tenor 12 the text is "12" plus
            // the suffix.
            TextStyleUtils.setTermText(termView, detail.tenor + getString(R.string.cdl_term), getString(R.string.cdl_term), TextStyleUtils.dpToPx(this, 16.0F));
            // A new adapter is set on every response, so a reload fully replaces the step list.
            ProgressAdapter stepAdapter = new ProgressAdapter(detail.details);
            stepList.setAdapter(stepAdapter);

            CardInfo cardInfo = output.cardInfo;
            // When cardInfo is null the card views are left untouched and keep whatever they
            // showed before.
            if(cardInfo != null) {
                creditCardView.setText(cardInfo.creditCardName);
                debitCardView.setText(cardInfo.debitCardName);
                debitAutoGiveView.setVisibility(cardInfo.isAutoRepay?View.VISIBLE:View.GONE);
            }

            loanDateView.setText(detail.loanDate);
            channelView.setText(detail.sourceTypeDesc);
            orderNoView.setText(detail.loanId);
            // The listener captures the final detail, so it copies the loan id of the response
            // that installed it; a later response installs a new listener.
            copyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TextStyleUtils.copyToClipboard(LoanInfoActivity.this, detail.loanId);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // The insurance row appears only when the response carries insuranceInfo and is hidden
            // otherwise, so a reload without it removes a row shown earlier.
            OrderBaseInfo insuranceInfo = output.insuranceInfo;
            if(insuranceInfo != null) {
                insuranceLayout.setVisibility(View.VISIBLE);
                // The insurance id view is always emptied here; only the status text is filled.
                insuranceIdView.setText("");
                insuranceStatusView.setText(insuranceInfo.orderStatusDesc);

                insuranceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Intent intent = new Intent(LoanInfoActivity.this, InsuranceInfoActivity.class);
                        // The id extra is skipped when insuranceInfo is gone, while bizType is
                        // forwarded with the same 23 fallback used for loading.
                        if(output.insuranceInfo != null) {
                            intent.putExtra("cdl_insuranceid", output.insuranceInfo.orderId);
                        }
                        intent.putExtra("bizType", getIntent().getIntExtra("bizType", 23));
                        startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }else {
                insuranceLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    /**
     * Retry from the base activity's error page; repeats the same load as onResume.
     */
    @Override
    protected void onErrorRefresh() {
        presenter.loadLoanInfo(getIntent().getStringExtra("loanid"), getIntent().getIntExtra("bizType", 23));
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * Inverts the network check, answering true only when DensityUtils reports no available
     * network.
     */
    @Override
    public boolean isNetworkUnavailable() {
        return !DensityUtils.isNetworkAvailable(this);
    }

    /**
     * With tip set, the base error page of type showType is shown; otherwise a toast shows s, or
     * the cdl_system_error_tip_wait_again text when s is null or empty.
     */
    @Override
    public void showLoadError(String s, boolean tip, int showType) {
        if(tip) {
            showErrorPage(showType);
        }else {
            ToastUtils.show(this, TextUtils.isEmpty(s)?getString(R.string.cdl_system_error_tip_wait_again):s);
        }
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    protected String getTracePageId() {
        return "1013300025";
    }

    /**
     * Reloads only when both the result is RESULT_OK and the request code is 100; any other result
     * is ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK && requestCode == 100) {
            presenter.loadLoanInfo(getIntent().getStringExtra("loanid"), getIntent().getIntExtra("bizType", 23));
        }
    }

    /**
     * Starts the NBS trace before the base onCreate and closes the create measurement after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
