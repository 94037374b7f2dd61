/*
 * Renders one month of a repayment plan as a list row: the due date, the month's total, the
 * principal, the interest and the installment handling fee. The base class inflates the layout
 * from getRootViewId, and onCreateView looks up the five text views. setData hands each item to
 * bindData. getInstance gives each row a fresh holder.
 */
package cn.prilafen.android.billmanager.view.stage.viewholder;

import android.content.Context;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.stage.ExtendStagePlanBean;

public class StageBillRepayPlanMonthViewHolder extends BaseViewHolder<ExtendStagePlanBean.ExtendDetail> {

    private TextView dayView;
    private TextView monthPayView;
    private TextView amountView;
    private TextView interestView;
    private TextView feeView;

    @Override
    public void setData(ExtendStagePlanBean.ExtendDetail data, int pos) {
        bindData(data, pos);
    }

    public StageBillRepayPlanMonthViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.bm_item_stage_bill_plan_month;
    }

    @Override
    public void onCreateView() {
        dayView = (TextView) findViewById(R.id.bm_tv_repayment_day);
        monthPayView = (TextView) findViewById(R.id.bm_tv_month_pay);
        amountView = (TextView) findViewById(R.id.bm_tv_amount);
        interestView = (TextView) findViewById(R.id.bm_tv_interest);
        feeView = (TextView) findViewById(R.id.bm_tv_fee);
    }

    public void bindData(ExtendStagePlanBean.ExtendDetail repaymentList, int pos) {
        // The due date is shown exactly as received. Only the four amounts go through
        // MoneyFormatter.
        dayView.setText(repaymentList.paymentDueDate);
        monthPayView.setText(MoneyFormatter.formatMoney(repaymentList.total));
        amountView.setText(MoneyFormatter.formatMoney(repaymentList.principal));
        interestView.setText(MoneyFormatter.formatMoney(repaymentList.interest));
        feeView.setText(MoneyFormatter.formatMoney(repaymentList.installmentHandlingFee));
    }

    @Override
    public BaseViewHolder<ExtendStagePlanBean.ExtendDetail> getInstance() {
        // Nothing is carried over except the context.
        return new StageBillRepayPlanMonthViewHolder(getContext());
    }
}
