/*
 * Shows the status of one loan order, with a list of recommended loan products beneath it. The
 * order is identified by productId and orderNo from the launching Intent. On every resume, if the
 * user is logged in, onResume passes those ids to two presenter calls, and the View2 callbacks
 * showOrderDetail, showLoanItems and showEmptyState render the results. showOrderDetail writes the
 * response's ids and name back into the fields and chooses a branch from extendStageStatus, or
 * else from status and subStatus. Each branch sets the header text and colours, the three-step
 * progress bar and the single function button's action, which either calls the presenter with the
 * order ids or opens the loan market in the mode chosen by FinancialMarketConfig.typeDefault.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.view.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.R;
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig;
import cn.prilafen.android.financialmarketlib.config.WebRoutes;
import cn.prilafen.android.financialmarketlib.contract.OrderDetailContract;
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity;
import cn.prilafen.android.financialmarketlib.common.BasePresenter;
import cn.prilafen.android.financialmarketlib.common.util.PhoneUtils;
import cn.prilafen.android.financialmarketlib.common.widget.adapter.ListAdapter2;
import cn.prilafen.android.financialmarketlib.common.widget.adapter.OnItemClickListener;
import cn.prilafen.android.financialmarketlib.common.widget.widget.FmListView;
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiOrderDetailResponse;
import cn.prilafen.android.financialmarketlib.module.WebNavigator;
import cn.prilafen.android.financialmarketlib.presenter.OrderFlowPresenter;
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.LoanItemViewHolder;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;

import com.google.gson.JsonObject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@NBSInstrumented
public class FmLoanOrderDetailActivity extends FmBaseActivity implements OrderDetailContract.View2 {

    /**
     * Visible only once a response arrives with hideTop false; showOrderDetail never hides it
     * again, and it resets the background to the gradient drawable before a status branch may
     * recolour it.
     */
    private LinearLayout headerLayout;
    private TextView statusText;
    /**
     * One shared action button. Most status branches replace its text, visibility and click
     * listener; the default branch only makes it unclickable and keeps whatever listener was set
     * before.
     */
    private TextView functionButton;
    /**
     * Hidden at the start of updateStatus, so it shows only when the current status branch turns
     * it back on.
     */
    private LinearLayout failLayout;
    private TextView stepOneText;
    private TextView stepOneTimeText;
    private View marginOneView;
    private TextView stepTwoText;
    private TextView stepTwoTimeText;
    private View marginTwoView;
    private ImageView stepThreeIcon;
    private TextView stepThreeText;
    private TextView stepThreeTimeText;
    private TextView termText;
    private TextView amountText;
    /**
     * Starts as the Intent extra (null when absent) and is replaced by response.orderNo in
     * showOrderDetail; onResume and the bind-card handler read the current value.
     */
    private String orderNo = null;
    /**
     * Set only from the response, and read when a click happens, by the partial-repayment toast
     * and the bind-card call.
     */
    private String productName = null;
    /**
     * -1 when the Intent lacks the extra; overwritten by response.productId once a detail has been
     * shown.
     */
    private int productId;
    private TextView failDescText;
    private RelativeLayout recommendLayout;
    private LinearLayout loanProductLayout;
    private FmListView loanProductList;
    private RelativeLayout bottomLayout;
    /**
     * Built over loanProducts itself, so showLoanItems refreshes it by changing that list in place
     * and notifying.
     */
    private ListAdapter2<LoanItemBean> loanProductAdapter;

    private List<LoanItemBean> loanProducts = new ArrayList<>();
    /**
     * Starts true and is only set false in updateStatus. Because onResume reloads the detail every
     * time, this flag keeps the automatic presenter call from running again on later renders.
     */
    private boolean synchronousPaymentPending = true;

    /**
     * Tracking payload holding productId; the later openLoanMarket event reuses it, so it keeps
     * the productId from when it was built even after a response changes the field.
     */
    private JsonObject requestParams;


    protected String getLoadingText() {
        return "加载中...";
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_fm_loan_order_detail;
    }

    /**
     * Builds an OrderFlowPresenter bound to this activity as its view; the rest of the class
     * reaches the presenter through mPresenter cast to OrderDetailContract.Presenter.
     */
    protected OrderDetailContract.Presenter createPresenter() {
        return new OrderFlowPresenter(this);
    }

    /**
     * Reads the ids, binds every view and the product adapter, then logs a page-view tracking
     * event; any exception along the way ends the activity.
     */
    @Override
    protected void initViews() {
        try {
            // Must run first: productId goes into the tracking payload below, and it stays 0 if
            // the Intent is missing.
            initIntentData();
            headerLayout = findViewById(R.id.ll_header);
            statusText = findViewById(R.id.tv_status);
            functionButton = findViewById(R.id.tv_function_btn);

            failLayout = findViewById(R.id.ll_fail);
            stepOneText = findViewById(R.id.tv_step_one);
            stepOneTimeText = findViewById(R.id.tv_time_step_one);
            stepTwoText = findViewById(R.id.tv_step_two);
            stepTwoTimeText = findViewById(R.id.tv_time_step_two);
            stepThreeText = findViewById(R.id.tv_step_three);
            stepThreeTimeText = findViewById(R.id.tv_time_step_three);
            stepThreeIcon = findViewById(R.id.iv_step_three);
            amountText = findViewById(R.id.tv_amount);
            termText = findViewById(R.id.tv_term);
            marginOneView = findViewById(R.id.view_margin_one);
            marginTwoView = findViewById(R.id.view_margin_two);
            recommendLayout = findViewById(R.id.rl_recommend);
            loanProductLayout = findViewById(R.id.ll_loan_product);
            loanProductList = findViewById(R.id.lv_loan_product);
            bottomLayout = findViewById(R.id.rl_bottom);

            // The adapter and the list share one backing list, so items must be swapped in
            // loanProducts rather than assigned to a new list.
            loanProductAdapter = new ListAdapter2<>(loanProducts, new LoanItemViewHolder(getContext()));
            loanProductList.setAdapter(loanProductAdapter);

            failDescText = findViewById(R.id.tv_fail_desc);

            requestParams = new JsonObject();
            requestParams.addProperty("productId", productId);
            // Page-view event carrying the productId JSON built just above.
            trackEvent("01010", 1, "产品订单状态", requestParams.toString());
        } catch (Exception e) {
            // Ends the screen rather than leave it half-bound; the error is only logged, not
            // shown.
            finish();
            Log.e("FmOrderDetailActivity", "--- e: " + e.toString());
        }
    }

    /**
     * Copies the ids from the current Intent into the fields. With no Intent it shows an error
     * toast and finishes, leaving the fields unchanged.
     */
    private void initIntentData() {
        if (getIntent() == null) {
            showToast("系统错误");
            finish();
        } else {
            // Defaults to -1 when the extra is absent, while a missing orderNo becomes null.
            productId = getIntent().getIntExtra("productId", -1);
            orderNo = getIntent().getStringExtra("orderNo");
        }
    }

    /**
     * Reuses this instance for a new order: scrolls back to the top and rereads the ids, so the
     * onResume that follows loads the new order.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ((ScrollView) findViewById(R.id.scrollView)).smoothScrollTo(0, 0);
        // Without setIntent, getIntent would still return the old Intent and initIntentData would
        // reread the previous ids.
        setIntent(intent);
        initIntentData();
    }

    /**
     * Passes the current productId and orderNo to the presenter's refundOrder; onResume calls it
     * right before the detail load.
     */
    @Override
    protected void loadData() {
        ((OrderDetailContract.Presenter) mPresenter).refundOrder(productId, orderNo);
    }

    @Override
    public void onResume() {
        // Agent hooks wrap super.onResume: the begin call comes before it and the session end
        // after the data requests.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Runs on every resume, so the page reloads whenever it returns to the foreground, but
        // only for a logged-in user; otherwise nothing is requested.
        if (LoginFacade.isLogin()) {
            loadData();
            ((OrderDetailContract.Presenter) mPresenter).loadOrderDetail(productId, orderNo);
        }

        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "cn.prilafen.android.financialmarketlib.view.activity.api.view.order.FmLoanOrderDetailActivity");
    }

    /**
     * Shows the "other loan products" text only when the market is on, else hides the button;
     * callers bind the click separately, usually through bindLoanMarketAction.
     */
    private void updateFunctionButton(boolean loanMarketOn) {
        if (loanMarketOn) {
            functionButton.setVisibility(View.VISIBLE);
            functionButton.setText("查看其它贷款产品");
        } else {
            functionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Renders one order response. It stores the response ids into the fields that later clicks
     * read, fills the shared rows, then hands the header and button to updateExtendStage or
     * updateStatus.
     */
    @Override
    public void showOrderDetail(final ApiOrderDetailResponse response) {
        if (!response.hideTop) {
            headerLayout.setVisibility(View.VISIBLE);
        }
        // Replacing the fields here means loadData, the detail reload on the next resume and the
        // bind-card click all use the ids from the server from now on.
        orderNo = response.orderNo;
        productName = response.name;
        productId = response.productId;
        setPageTitle(response.name + "-订单状态");
        // The step rows are filled only when exactly three process items arrive; null or any other
        // count leaves them as they were.
        if (response.processItems != null && response.processItems.size() == 3) {
            stepOneText.setText(PhoneUtils.safeText(response.processItems.get(0).name));
            stepOneTimeText.setText(String.valueOf(response.processItems.get(0).msg));
            stepTwoText.setText(PhoneUtils.safeText(response.processItems.get(1).name));
            stepTwoTimeText.setText(String.valueOf(response.processItems.get(1).msg));
            stepThreeText.setText(PhoneUtils.safeText(response.processItems.get(2).name));
            stepThreeTimeText.setText(String.valueOf(response.processItems.get(2).msg));
        }
        if (response.simpleOrderInfo != null) {
            amountText.setText(PhoneUtils.safeText(response.simpleOrderInfo.amount));
            termText.setText(PhoneUtils.safeText(response.simpleOrderInfo.term));
        }
        // The pop icon needs beforeApproveFlag 0, status 1 and subStatus 1 or 2. For example, flag
        // 0, status 1, subStatus 2 shows it, while status 3 with subStatus 1 hides it.
        if (response.beforeApproveFlag == 0 && response.status == 1) {
            if (response.subStatus == 1 || response.subStatus == 2) {
                findViewById(R.id.iv_pop).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.iv_pop).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.iv_pop).setVisibility(View.GONE);
        }
        // Reset before the branch so only the failure branches, which set a solid colour
        // afterwards, replace the gradient.
        headerLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.fm_gradient_main));
        // Any nonzero extendStageStatus takes over completely, and status and subStatus are then
        // ignored.
        if (response.extendStageStatus != 0) {
            updateExtendStage(response);
        } else {
            updateStatus(response);
        }
        // Opens the response's loanMarketUrl; updateStatus sets the same listener again, so both
        // paths leave it bound.
        findViewById(R.id.rl_recommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openLoanMarket(response.loanMarketUrl);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Handles extendStageStatus 1 to 3 only; any other nonzero value changes neither the status
     * text nor the button.
     */
    private void updateExtendStage(final ApiOrderDetailResponse response) {
        switch (response.extendStageStatus) {
            case 1:
                updateStepColors(3, false);
                headerLayout.setBackgroundColor(Color.parseColor("#FFE83F3F"));
                statusText.setText("续期失败");
                statusText.setTextColor(getResources().getColor(R.color.white));
                functionButton.setTextColor(Color.parseColor("#FFE83F3F"));
                functionButton.setText("去还款");
                functionButton.setVisibility(View.VISIBLE);
                // repayPartial picks the handler: 1 shows a toast, anything else calls the
                // presenter.
                bindFunctionAction(response.repayPartial, productId, orderNo);
                break;
            case 2:
                updateStepColors(3, true);
                statusText.setText("续期成功");
                updateFunctionButton(response.loanMarketOn);
                bindLoanMarketAction(response.loanMarketUrl);
                break;
            case 3:
                updateStepColors(3, true);
                statusText.setText("续期处理中");
                updateFunctionButton(response.loanMarketOn);
                bindLoanMarketAction(response.loanMarketUrl);
                break;
        }
    }

    /**
     * Maps status, and for 1 and 3 also subStatus, to the header text, the step bar and the button
     * action. An unknown status only makes the button unclickable.
     */
    private void updateStatus(final ApiOrderDetailResponse response) {
        // Reset first, so only the branches below that turn it on show a failure reason.
        failLayout.setVisibility(View.GONE);
        switch (response.status) {
            case 1:
                // Approval stage: the bar stops at step two, whatever the subStatus.
                setStepState(2);
                // subStatus values other than 0, 1 or 2 leave the status text and button as they
                // were.
                if (response.subStatus == 0) {
                    statusText.setText("正在审批中");
                    updateFunctionButton(response.loanMarketOn);
                    bindLoanMarketAction(response.loanMarketUrl);
                } else if (response.subStatus == 1) {
                    statusText.setText("待绑储蓄卡");
                    functionButton.setText("绑定储蓄卡");
                    functionButton.setVisibility(View.VISIBLE);
                    // A non-empty remark is shown as the card-binding failure reason; an empty one
                    // keeps the box hidden.
                    if (!TextUtils.isEmpty(response.remark)) {
                        failLayout.setVisibility(View.VISIBLE);
                        failDescText.setText("绑卡失败原因：" + response.remark);
                    }
                    // Card type 1 goes with the savings-card text, and 2 below with the
                    // credit-card text.
                    bindBindCardAction(1);
                } else if (response.subStatus == 2) {
                    statusText.setText("待绑信用卡");
                    functionButton.setText("绑定信用卡");
                    functionButton.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(response.remark)) {
                        failLayout.setVisibility(View.VISIBLE);
                        failDescText.setText("绑卡失败原因：" + response.remark);
                    }
                    bindBindCardAction(2);
                }
                break;
            case 2:
                // The solid colour set here replaces the gradient from showOrderDetail, and white
                // status text goes with it.
                headerLayout.setBackgroundColor(Color.parseColor("#FFE83F3F"));
                failLayout.setVisibility(View.VISIBLE);
                setStepState(2);
                statusText.setText("审批未通过");
                statusText.setTextColor(getResources().getColor(R.color.white));
                updateFunctionButton(response.loanMarketOn);
                functionButton.setTextColor(Color.parseColor("#FFE83F3F"));
                bindLoanMarketAction(response.loanMarketUrl);
                break;
            case 3:
                // From status 3 on, the bar shows all three steps; the second argument sets the
                // last icon's selected state.
                updateStepColors(3, true);
                if (response.subStatus == 0) {
                    statusText.setText("待收款");
                    functionButton.setText("去收款");
                    functionButton.setVisibility(View.VISIBLE);
                    // Only the exact string "1" triggers the automatic presenter call; null or any
                    // other value skips it.
                    if ("1".equals(response.synchronousPayment)) {
                        // 每个页面实例只触发一次
                        if (synchronousPaymentPending) {
                            // Cleared before the call, so the flag is already false however the
                            // presenter call turns out.
                            synchronousPaymentPending = false;
                            ((OrderDetailContract.Presenter) mPresenter).cancelOrder(orderNo);
                        }
                    }
                    // Bound whether or not the automatic call ran, so the user can still start the
                    // same presenter call by hand.
                    bindPayAction(orderNo);
                } else if (response.subStatus == 1) {
                    statusText.setText("待绑储蓄卡");
                    functionButton.setText("绑定储蓄卡");
                    functionButton.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(response.remark)) {
                        failLayout.setVisibility(View.VISIBLE);
                        failDescText.setText("绑卡失败原因：" + response.remark);
                    }
                    bindBindCardAction(1);
                } else if (response.subStatus == 2) {
                    statusText.setText("待绑信用卡");
                    functionButton.setText("绑定信用卡");
                    functionButton.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(response.remark)) {
                        failLayout.setVisibility(View.VISIBLE);
                        failDescText.setText("绑卡失败原因：" + response.remark);
                    }
                    bindBindCardAction(2);
                }
                break;
            case 4:
                // Status 4 and the other in-progress or success states share one pattern: full
                // step bar, and the loan market button if it is on.
                updateStepColors(3, true);
                statusText.setText("收款审核中");
                updateFunctionButton(response.loanMarketOn);
                bindLoanMarketAction(response.loanMarketUrl);
                break;
            case 5:
                headerLayout.setBackgroundColor(Color.parseColor("#FFE83F3F"));
                failLayout.setVisibility(View.VISIBLE);
                // Failure states pass false, so the step-three icon is enabled but not selected.
                updateStepColors(3, false);
                statusText.setText("放款失败");
                statusText.setTextColor(getResources().getColor(R.color.white));
                functionButton.setTextColor(Color.parseColor("#FFE83F3F"));
                updateFunctionButton(response.loanMarketOn);
                bindLoanMarketAction(response.loanMarketUrl);
                break;
            case 6:
                updateStepColors(3, true);
                statusText.setText("待还款");
                functionButton.setText("去还款");
                functionButton.setVisibility(View.VISIBLE);
                // Statuses 6, 7 and 13 all use bindFunctionAction with the current productId and
                // orderNo fields, which are fixed into the handler at this point.
                bindFunctionAction(response.repayPartial, productId, orderNo);
                break;
            case 7:
                headerLayout.setBackgroundColor(Color.parseColor("#FFE83F3F"));
                updateStepColors(3, false);
                statusText.setText("逾期中");
                statusText.setTextColor(getResources().getColor(R.color.white));
                functionButton.setTextColor(Color.parseColor("#FFE83F3F"));
                functionButton.setText("去还款");
                functionButton.setVisibility(View.VISIBLE);
                bindFunctionAction(response.repayPartial, productId, orderNo);
                break;
            case 10:
                updateStepColors(3, true);
                statusText.setText("放款成功");
                updateFunctionButton(response.loanMarketOn);
                bindLoanMarketAction(response.loanMarketUrl);
                break;
            case 11:
                updateStepColors(3, true);
                statusText.setText("还款处理中");
                updateFunctionButton(response.loanMarketOn);
                bindLoanMarketAction(response.loanMarketUrl);
                break;
            case 12:
                updateStepColors(3, true);
                statusText.setText("本期已结清");
                updateFunctionButton(response.loanMarketOn);
                bindLoanMarketAction(response.loanMarketUrl);
                break;
            case 13:
                // Status 13 also shows the repayment failure reason, but only when the remark is
                // non-empty.
                if (!TextUtils.isEmpty(response.remark)) {
                    failLayout.setVisibility(View.VISIBLE);
                    failDescText.setText("还款失败原因：" + response.remark);
                }
                updateStepColors(3, false);
                headerLayout.setBackgroundColor(Color.parseColor("#FFE83F3F"));
                statusText.setText("本期还款失败");
                statusText.setTextColor(getResources().getColor(R.color.white));
                functionButton.setTextColor(Color.parseColor("#FFE83F3F"));
                functionButton.setText("去还款");
                functionButton.setVisibility(View.VISIBLE);
                bindFunctionAction(response.repayPartial, productId, orderNo);
                break;
            case 14:
                updateStepColors(3, true);
                statusText.setText("待提现");
                functionButton.setText("去提现");
                functionButton.setVisibility(View.VISIBLE);
                // The listener uses the response's own orderNo and productId, which
                // showOrderDetail has already copied into the fields.
                functionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        ((OrderDetailContract.Presenter) mPresenter).confirmOrder(response.orderNo, response.productId);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case 15:
                updateStepColors(3, true);
                statusText.setText("待开户");
                functionButton.setText("去开户");
                functionButton.setVisibility(View.VISIBLE);
                // Same pattern as status 14, but the click calls the presenter's deleteOrder.
                functionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        ((OrderDetailContract.Presenter) mPresenter).deleteOrder(response.orderNo, response.productId);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            default:
                // Setting a click listener later makes an Android view clickable again, so the
                // next render with a known status restores the button.
                functionButton.setClickable(false);
                break;
        }
        // Rebinds the recommend row with this response's URL, whatever branch ran.
        findViewById(R.id.rl_recommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                openLoanMarket(response.loanMarketUrl);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Fixes the bar at the given step with result false; for step 2 the result value has no
     * effect.
     */
    private void setStepState(int step) {
        updateStepColors(step, false);
    }

    /**
     * Resets all three rows to their default colours, then highlights one. Step 2 selects the
     * first connector, disables the last icon and highlights row two; step 3 selects both
     * connectors, enables the icon, sets it selected to result and highlights row three. Any other
     * step value only resets, and selected states set earlier are never cleared.
     */
    private void updateStepColors(int step, boolean result) {
        stepOneTimeText.setTextColor(Color.parseColor("#FF999999"));
        stepTwoTimeText.setTextColor(Color.parseColor("#FF999999"));
        stepThreeTimeText.setTextColor(Color.parseColor("#FF999999"));
        stepOneText.setTextColor(getResources().getColor(R.color.fm_color_222));
        stepTwoText.setTextColor(getResources().getColor(R.color.fm_color_222));
        stepThreeText.setTextColor(getResources().getColor(R.color.fm_color_222));
        if (step == 2) {
            marginOneView.setSelected(true);
            stepThreeIcon.setEnabled(false);
            stepTwoText.setTextColor(getResources().getColor(R.color.fm_text_color));
            stepTwoTimeText.setTextColor(Color.parseColor("#FF666666"));
        } else if (step == 3) {
            marginOneView.setSelected(true);
            marginTwoView.setSelected(true);
            stepThreeIcon.setEnabled(true);
            stepThreeIcon.setSelected(result);
            stepThreeText.setTextColor(getResources().getColor(R.color.fm_text_color));
            stepThreeTimeText.setTextColor(Color.parseColor("#FF666666"));
        }
    }

    /**
     * The productId and orderNo parameters hide the fields, so the presenter call uses the values
     * passed in at bind time, while productName in the toast is read at click time.
     */
    private void bindFunctionAction(int partial, final int productId, final String orderNo) {
        if (partial == 1) {
            functionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    showToast("您已部分还款，还款请咨询" + productName + "客服");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            functionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ((OrderDetailContract.Presenter) mPresenter).queryOrderStatus(orderNo, productId);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * The click calls the presenter's cancelOrder with the order number captured here, the same
     * call the automatic synchronous-payment path makes.
     */
    private void bindPayAction(final String orderNo) {
        functionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ((OrderDetailContract.Presenter) mPresenter).cancelOrder(orderNo);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The click opens the given URL through openLoanMarket.
     */
    private void bindLoanMarketAction(final String loanMarketUrl) {
        functionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openLoanMarket(loanMarketUrl);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Three modes chosen by FinancialMarketConfig.typeDefault. With typeNone, UrlRouter opens the
     * given URL; with requestCode7, a tracking event is sent and a fixed hybrid route is opened;
     * otherwise another fixed hybrid route is opened. Only the typeNone branch uses loanMarketUrl.
     */
    private void openLoanMarket(String loanMarketUrl) {
        if (FinancialMarketConfig.typeDefault == FinancialMarketConfig.typeNone) {
            UrlRouter.open(getContext(), loanMarketUrl);
        } else if (FinancialMarketConfig.typeDefault == FinancialMarketConfig.requestCode7) {
            // requestParams is still null if initViews threw before building it, so it is built
            // here before the event uses it.
            if (requestParams == null) {
                requestParams = new JsonObject();
                requestParams.addProperty("productId", productId);
            }


            trackEvent("01010001000", 1, "产品订单状态_查看其他贷款产品", requestParams.toString());
            WebNavigator.open(FmLoanOrderDetailActivity.this.getActivity(), "bj://hybird" + WebRoutes.goMarketRoute);
        } else {
            WebNavigator.open(getContext(), "bj://hybird/page/loanMarket/main");
        }
    }

    /**
     * Reads productId, orderNo and productName from the fields at click time, so a newer response
     * changes what is sent; cardType is fixed when the handler is bound.
     */
    private void bindBindCardAction(final int cardType) {
        functionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ((OrderDetailContract.Presenter) mPresenter).submitOrder(productId, orderNo, cardType, productName);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Hides the recommendation header, the bottom area and the product list together;
     * showLoanItems shows the same three again.
     */
    @Override
    public void showEmptyState() {
        recommendLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        loanProductLayout.setVisibility(View.GONE);
    }



    @Override
    public void showLoanItems(final List<LoanItemBean> loanItems) {
        loanProductLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        recommendLayout.setVisibility(View.VISIBLE);

        // Clearing and refilling, rather than assigning a new list, keeps the adapter's backing
        // list, and notifyDataSetChanged then redraws it.
        loanProducts.clear();
        loanProducts.addAll(loanItems);
        loanProductAdapter.notifyDataSetChanged();
        loanProductAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull View v, int pos) {
                // Bounds check against the list passed in; a position at or past its size is
                // ignored.
                if (pos < loanItems.size()) {

                    LoanItemBean bean = loanItems.get(pos);
                    // Items missing an id or a union-login flag are ignored without feedback.
                    if (bean != null && bean.getId() != null && bean.getUnionLoginFlag() != null) {
                        // Flag 3 sends only the id to the presenter's openRedirectUrl; other flags
                        // use the item's redirect URL, directly through UrlRouter in typeNone mode
                        // or through the presenter's openLoanDetail with flag, id, 0, name and
                        // URL.
                        if (bean.getUnionLoginFlag().equals(3)) {
                            ((OrderDetailContract.Presenter) mPresenter).openRedirectUrl(bean.getId());
                        } else {
                            if (FinancialMarketConfig.typeDefault == FinancialMarketConfig.typeNone) {
                                UrlRouter.open(getContext(), bean.getRedirectUrl());
                            } else {
                                ((OrderDetailContract.Presenter) mPresenter).openLoanDetail(
                                        bean.getUnionLoginFlag(),
                                        bean.getId(),
                                        0,
                                        bean.getName(),
                                        bean.getRedirectUrl());
                            }
                        }
                    }
                }
            }
        });
    }


    @Override
    public void showHomeRec(@Nullable List<LoanItemBean> p0, @Nullable List<LoanItemBean> p1) {

    }

    /**
     * Tracing starts before super.onCreate, so it also covers the base activity's setup.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reports each key press to the agent, then leaves handling to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restart begin and end hooks surround super.onRestart.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * The start is reported to the state monitor before super.onStart, and the end hook runs after
     * it.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * The stop is reported to the state monitor before the base class stops.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
