/*
 * Runs a two-step flow for extending stage bills: first the user picks which bills to split, then
 * picks one extension plan and submits it. The presenter delivers data through showStageBills and
 * showStagePlans. Each stores the data in a list shared with its adapter, creates that adapter
 * only on the first call, and then calls showStep. showStep swaps the recycler's adapter, the
 * top-bar subtitle and the bottom-bar view for that step. The step field decides whether back
 * returns to bill choice or finishes, and submitPlans sends a prepay for each checked plan once
 * the agreement box is ticked.
 */
package cn.prilafen.android.billmanager.view.stage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.contract.ExtendStageContracts;
import cn.prilafen.android.billmanager.model.bean.stage.ExtendStagePlanBean;
import cn.prilafen.android.billmanager.model.bean.stage.ExtensibleStageBillItem;
import cn.prilafen.android.billmanager.model.bean.type.Checked;
import cn.prilafen.android.billmanager.presenter.ExtendStagePresenter;
import cn.prilafen.android.billmanager.view.stage.header.StageBillHeaderView;
import cn.prilafen.android.billmanager.view.stage.dialog.BmStageBillRepayPlanListDialog;
import cn.prilafen.android.billmanager.view.stage.viewholder.StageChooseBillItemViewHolder;
import cn.prilafen.android.billmanager.view.stage.viewholder.StagePlanViewHolder;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Title: 延期账单
 */
@NBSInstrumented
public class BmStageExtendBillActivity extends MVPBaseActivity implements ExtendStageContracts.ExtendStageView {


    public static final int STEP_CHOOSE_BILL = 0;
    public static final int STEP_CHOOSE_PAYWAY = 1;

    /**
     * Set only by showStep and read by onBack; it starts at 0, which equals STEP_CHOOSE_BILL,
     * before any data arrives.
     */
    private int step;

    private RecyclerView recyclerView;
    /**
     * Both adapters stay null until their first data arrives, and afterwards they are reused for
     * later loads.
     */
    private CommonRecyclerAdapter chooseAdapter;
    private CommonRecyclerAdapter planAdapter;

    private ViewGroup topBar;

    private StageBillHeaderView topBarHolder;


    /**
     * Holds exactly one child at a time, either nextView or ensureView, depending on the step.
     */
    private ViewGroup bottomBar;
    private View nextView;

    private View ensureView;

    private CheckBox agreementBox;

    /**
     * Shared with planAdapter, so it is refilled in place rather than reassigned.
     */
    private List<ExtendStagePlanBean.ExtendPlan> plans = new ArrayList<>();

    /**
     * The latest plan bean; the plan click listener is created once, so it reads this field to
     * always pass the newest bean to the dialog.
     */
    private ExtendStagePlanBean currentPlanBean;

    /**
     * Shared with chooseAdapter and summed by refreshTotals.
     */
    private List<ExtensibleStageBillItem> chooseItems = new ArrayList<>();

    @Override
    protected Presenter createPresenter() {
        // Delegates to the protected createStagePresenter, which can be overridden to supply a
        // different presenter.
        return createStagePresenter();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bm_activity_stage_extend_bill;
    }

    @Override
    protected int getTitleResId() {
        return AppResources.StringRes2.bm_title_stage_mall_bill;

    }

    protected ExtendStageContracts.ExtendStagePresenter createStagePresenter() {
        return new ExtendStagePresenter(this);
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(AppResources.IdRes2.bm_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The top bar and bottom bar must both be set up before showStep runs, because it uses
        // topBarHolder, nextView and ensureView.
        initTopBar();
        initBottomBar();

    }

    private void setTopBarView(View view) {
        // Clearing first keeps the container down to a single child when the view is swapped.
        topBar.removeAllViews();
        topBar.addView(view);
    }

    protected void initTopBar() {
        topBar = (ViewGroup) findViewById(AppResources.IdRes2.bm_top_bar);
        topBarHolder = new StageBillHeaderView(this);
        setTopBarView(topBarHolder.getRootView());
    }

    private void setBottomBarView(View view) {
        bottomBar.removeAllViews();
        bottomBar.addView(view);

    }

    protected void initBottomBar() {
        bottomBar = (ViewGroup) findViewById(AppResources.IdRes2.bm_bottom_bar);
        // Both bottom views are inflated once without a parent and attached later by
        // setBottomBarView, so switching steps reuses them.
        nextView = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutRes2.bm_view_nextstage, null);
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                //分期方案
                ((ExtendStageContracts.ExtendStagePresenter) presenter).loadStagePlan();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ensureView = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutRes2.bm_view_ensure_stage_plan, null);
        ensureView.findViewById(AppResources.IdRes2.bm_tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                submitPlans();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        agreementBox = (CheckBox) ensureView.findViewById(AppResources.IdRes2.bm_cb_agreement);
    }

    private void submitPlans() {
        // Nothing is sent unless the agreement box is ticked; otherwise a toast asks the user to
        // accept the service agreement.
        if (!agreementBox.isChecked()) {
            showToast("请阅读并同意服务协议");
            return;
        }

        // The plan click handler leaves at most one plan checked after any click, so usually one
        // prepay call goes out; with none checked, nothing is sent and no message is shown.
        for (ExtendStagePlanBean.ExtendPlan plan : plans) {
            if (plan.isChecked()) {
                ((ExtendStageContracts.ExtendStagePresenter) presenter).prepay(plan);
            }
        }


    }


    private void showStep(int step) {
        this.step = step;
        switch (step) {
            case STEP_CHOOSE_BILL:
                topBarHolder.setSubTitle("选择需要分期的账单");
                setBottomBarView(nextView);
                recyclerView.setAdapter(chooseAdapter);
                // The top bar header is shared between both steps, so returning to bill choice
                // recomputes the totals from the current selection.
                refreshTotals();
                break;
            case STEP_CHOOSE_PAYWAY:
                // In the plan step the subtitle is cleared and the totals shown in the header are
                // left as they were.
                topBarHolder.setSubTitle("");
                setBottomBarView(ensureView);
                recyclerView.setAdapter(planAdapter);
                break;
        }
    }


    @SuppressLint("RestrictedApi")
    @Override
    protected void onBack() {
        // Back from plan choice returns to bill choice without reloading; from bill choice it
        // closes the screen.
        if (step == STEP_CHOOSE_PAYWAY) {
            showStep(STEP_CHOOSE_BILL);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same step-aware logic as the title back button.
        onBack();
    }

    @Override
    protected void initData2() {
        // 数据加载
        ((ExtendStageContracts.ExtendStagePresenter) presenter).loadStageBills();
        // The title back button is replaced so that it follows onBack rather than always
        // finishing.
        titleView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void showStageBills(List<ExtensibleStageBillItem> data) {
        //默认选中全部账单
        for (ExtensibleStageBillItem item : data) {
            // Each delivery resets all bills to checked, which discards any earlier selection.
            item.setChecked(true);
        }
        chooseItems.clear();
        chooseItems.addAll(data);

        if (chooseAdapter == null) {
            StageChooseBillItemViewHolder viewHolder = new StageChooseBillItemViewHolder(getContext());
            viewHolder.setListener(new StageChooseBillItemViewHolder.OnBillCheckedListener() {
                @Override
                public void onBillChecked() {
                    // Fired by the row's own check control, so the totals follow those changes as
                    // well as row taps.
                    refreshTotals();
                }
            });
            chooseAdapter = new CommonRecyclerAdapter<>(chooseItems, viewHolder);
            chooseAdapter.setOnItemClickListenr(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClicked(View v, int position) {
                    chooseItems.get(position).setChecked(!chooseItems.get(position).isChecked());
                    // Only the tapped row is redrawn, and then the header totals are recomputed.
                    chooseAdapter.notifyItemChanged(position);
                    refreshTotals();
                }
            });

        } else {
            chooseAdapter.notifyDataSetChanged();
        }

        showStep(STEP_CHOOSE_BILL);
    }

    private void refreshTotals() {

        // The sums use BigDecimal so that adding many amounts does not pile up rounding error. For
        // example, checked bills with balance 100.50 and 200.25 sum to 300.75, and unchecked bills
        // add nothing.
        BigDecimal totalBalace = new BigDecimal(0);
        BigDecimal totalInterest = new BigDecimal(0);
        for (ExtensibleStageBillItem item : chooseItems) {
            if (item.isChecked()) {
                totalBalace = totalBalace.add(new BigDecimal(item.balance));
                totalInterest = totalInterest.add(new BigDecimal(item.interestCharge));
            }
        }

        // Conversion to double happens only for display; with no bill checked, both totals are 0.
        topBarHolder.bindUnsplittableFee(totalBalace.doubleValue(), totalInterest.doubleValue());

    }
    @Override
    public void showStagePlans(final ExtendStagePlanBean planBean) {
        // Default checks are applied to the bean before its list is copied, so the preselected
        // plan appears on first display.
        planBean.initDefaultCheck();
        plans.clear();
        plans.addAll(planBean.list);
        currentPlanBean = planBean;

        if (planAdapter == null) {
            StagePlanViewHolder stagePlanViewHolder = new StagePlanViewHolder(getContext());
            stagePlanViewHolder.setListener(new StagePlanViewHolder.OnPlanClickListener() {
                @Override
                public void onPlanClick(ExtendStagePlanBean.ExtendPlan plan) {
                    showRepayPlanDialog(plan, currentPlanBean);
                }
            });
            planAdapter = new CommonRecyclerAdapter<>(plans, stagePlanViewHolder);
            planAdapter.setOnItemClickListenr(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClicked(View v, int position) {
                    // This is single choice with deselect: if A is checked and B is tapped, A is
                    // cleared and B is checked; tapping B again leaves no plan checked.
                    if (plans.get(position).isChecked()) {
                        plans.get(position).setChecked(false);
                    } else {
                        //单选
                        for (Checked checked : plans) {
                            checked.setChecked(false);
                        }
                        plans.get(position).setChecked(true);
                    }

                    planAdapter.notifyDataSetChanged();
                }
            });
        } else {
            planAdapter.notifyDataSetChanged();
        }
        // Showing plans always moves to the plan step, even when the adapter already existed.
        showStep(STEP_CHOOSE_PAYWAY);
    }

    private void showRepayPlanDialog(final ExtendStagePlanBean.ExtendPlan plan, ExtendStagePlanBean planBean) {
        // A new dialog is built for every click and bound to both the tapped plan and its bean.
        BmStageBillRepayPlanListDialog dialog = new BmStageBillRepayPlanListDialog(getActivity());
        dialog.bindPlan(plan, planBean);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is reported to NBS before normal key handling; the superclass result is
        // returned unchanged.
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
        // The state monitor is told the activity stopped before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


}
