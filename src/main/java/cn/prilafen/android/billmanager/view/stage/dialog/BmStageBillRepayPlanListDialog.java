/*
 * Shows one extension plan's monthly repayments in a full-screen dialog, with the overall
 * repayment total above the list. The layout comes from getLayoutRes, and initViews looks up the
 * total text and the list. bindPlan fills the views that initViews looked up, so it needs
 * initViews to have run first. The total and the rows come from different arguments: the total
 * from the whole plan bean, the rows from the chosen plan.
 */
package cn.prilafen.android.billmanager.view.stage.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BaseFullScreenDialog;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.model.bean.stage.ExtendStagePlanBean;
import cn.prilafen.android.billmanager.view.stage.viewholder.StageBillRepayPlanMonthViewHolder;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BmStageBillRepayPlanListDialog extends BaseFullScreenDialog {


    private TextView totalRepaymentView;
    private RecyclerView planListView;

    public BmStageBillRepayPlanListDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.bm_dialog_stage_bill_repay_plan_list;
    }

    @Override
    protected void initViews() {
        totalRepaymentView = findViewById(R.id.bm_tv_total_repayment);
        planListView = findViewById(R.id.bm_rv_stage_plan_month);
        // A RecyclerView lays out no rows until it has a layout manager; this one stacks the
        // months vertically.
        planListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Closing goes through cancel both on an outside tap and on the close icon, so a cancel
        // listener on the dialog runs in either case.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.bm_img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                cancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void bindPlan(ExtendStagePlanBean.ExtendPlan currentPlan,
                         ExtendStagePlanBean extendStagePlanBean) {
        // The total is read from the shared bean's info block and is not summed from currentPlan's
        // rows.
        totalRepaymentView.setText(MoneyFormatter.formatMoney(extendStagePlanBean.info.balance));
        // A new adapter is built on every call, so binding another plan replaces the whole list.
        planListView.setAdapter(
                new CommonRecyclerAdapter<ExtendStagePlanBean.ExtendDetail>(currentPlan.repaymentList,
                        new StageBillRepayPlanMonthViewHolder(getContext())));
    }
}
