/*
 * Lists a loan's repayment plan: an optional total amount header above one row per installment.
 * initViews creates an empty list, wraps it in a ListAdapter2 with a RepaymentPlanViewHolder, and
 * attaches it to the ListView. setPlan later replaces the list's contents in place and notifies
 * the adapter, so the adapter always reads the same list object. Touching outside does not close
 * the dialog, and the close icon dismisses it.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.widget.adapter.ListAdapter2;
import cn.prilafen.android.financialmarketlib.common.widget.dialog.BaseFullScreenDialog;
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanWithdrawResponse;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class RepaymentPlanDialog extends BaseFullScreenDialog {
    private TextView totalAmountText;
    private TextView totalAmountDescText;
    private ListView planListView;
    private View marginView;
    private List<ApiLoanWithdrawResponse.RepaymentPlan> plans;
    private ListAdapter2<ApiLoanWithdrawResponse.RepaymentPlan> planAdapter;

    /**
     * Stored so that the row view holders, including those made by createViewHolder, are created
     * with it.
     */
    Context context;

    public RepaymentPlanDialog(Context context) {
        super(context, AppResources.Style.CommonDialogStyle);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_dialog_api_repay_ment_plan;
    }

    @Override
    protected void initViews() {
        planListView = (ListView) findViewById(AppResources.Id.lv_repay_list);
        totalAmountText = (TextView) findViewById(AppResources.Id.tv_total_amount);
        totalAmountDescText = (TextView) findViewById(AppResources.Id.tv_total_amount_desc);
        marginView = findViewById(AppResources.Id.margin_view_2);

        ImageView vCancel = (ImageView) findViewById(AppResources.Id.iv_cancel);
        vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                RepaymentPlanDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Touching outside the dialog does not close it, so the close icon above is the way to
        // dismiss it from inside the dialog.
        setCanceledOnTouchOutside(false);

        // The adapter is built around this exact list object, so setPlan mutates it rather than
        // assigning a new list, which the adapter would never see.
        plans = new ArrayList<>();
        planAdapter = new ListAdapter2<>(plans, new RepaymentPlanViewHolder(context));
        planListView.setAdapter(planAdapter);
    }

    /**
     * When totalAmount is null or empty, the amount, its label and the spacing view are all
     * hidden; otherwise "3000" is shown as "3000元". plans must not be null because addAll is
     * called on it.
     */
    public void setPlan(String totalAmount, List<ApiLoanWithdrawResponse.RepaymentPlan> plans) {
        if (TextUtils.isEmpty(totalAmount)) {
            totalAmountText.setVisibility(View.GONE);
            totalAmountDescText.setVisibility(View.GONE);
            marginView.setVisibility(View.GONE);
        } else {
            totalAmountText.setVisibility(View.VISIBLE);
            totalAmountDescText.setVisibility(View.VISIBLE);
            marginView.setVisibility(View.VISIBLE);
            totalAmountText.setText(totalAmount + "元");
        }

        // Clear then addAll keeps the adapter's list reference, and notifyDataSetChanged redraws
        // the rows; an empty plans list leaves the ListView with no rows.
        this.plans.clear();
        this.plans.addAll(plans);
        planAdapter.notifyDataSetChanged();
    }

    /**
     * Binds one RepaymentPlan to a row layout with a title, a date and an amount.
     */
    private class RepaymentPlanViewHolder extends BaseViewHolder<ApiLoanWithdrawResponse.RepaymentPlan> {

        TextView titleText, dateText, moneyText;

        public RepaymentPlanViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return AppResources.Layout.fm_item_repay_plan;
        }

        @Override
        public void initViews() {
            titleText = (TextView) findView(AppResources.Id.tv_title);
            dateText = (TextView) findView(AppResources.Id.tv_date);
            moneyText = (TextView) findView(AppResources.Id.tv_money);
        }

        @Override
        public void bindData(ApiLoanWithdrawResponse.RepaymentPlan data, int position) {
            // The period number is placed inside the "第…期" pattern, so period 3 gives "第3期". The
            // amount gets the yuan suffix, e.g. "500" becomes "500元".
            titleText.setText("第" + data.period + "期");
            dateText.setText(data.repayTime);
            moneyText.setText(data.repayAmount + "元");
        }

        @Override
        public BaseViewHolder<ApiLoanWithdrawResponse.RepaymentPlan> createViewHolder() {
            // Builds another holder of the same kind using the dialog's context field.
            return new RepaymentPlanViewHolder(context);
        }
    }

}
