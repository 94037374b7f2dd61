/*
 * Fills a single vlayout header cell with the totals of a repayment plan: total cost, number of
 * periods, principal, interest, an optional staged service fee and an optional front fee. The
 * public plan field is read on each bind, so a change shows only after the item is rebound. A null
 * plan puts every amount back to zero and hides both optional fee rows. Most views are reached
 * through BaseViewHolder2 helpers by resource id, but the original-fee TextView is handled
 * directly so its strikethrough paint flag can be set or cleared.
 */
package cn.prilafen.dnh.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.dnh.R2;
import cn.prilafen.dnh.util.StringUtils;
import cn.prilafen.dnh.model.response.LoanPlan;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class RepayMonthPlanHeaderAdapter extends DelegateAdapter.Adapter {
    /**
     * Read on every bind; null selects the zero-filled placeholder state below.
     */
    public LoanPlan plan;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HeaderViewHolder header = (HeaderViewHolder) holder;
        // Looked up once because both branches change this view's paint flags directly, and a
        // recycled view keeps whatever strikethrough flag it had last.
        final TextView originInterest = ((TextView) header.findView(R2.id.tv_period_interest_origin));

        if (plan != null) {
            // The period count is the number of repayment entries; a null or empty list gives 0.
            int tenor = plan.repaies == null || plan.repaies.isEmpty() ? 0 : plan.repaies.size();
            String loanBill = plan.frontFee;

            header.setText(R2.id.tv_total_repay, context.getString(R2.string.dnh_stages_rmb, plan.total)); // 费用
            header.setText(R2.id.tv_total_tenor, context.getString(R2.string.dnh_repay_tenor, tenor)); // 分期
            header.setText(R2.id.tv_principle, context.getString(R2.string.dnh_stages_rmb, plan.principal)); // 本金
            header.setText(R2.id.tv_interest, context.getString(R2.string.dnh_stages_rmb, plan.interest)); // 利息

            // The staged-fee row appears only when stageFee is non-empty, and only then are the
            // original and actual prices filled in.
            if (StringUtils.isEmpty(plan.stageFee)) {
                header.setVisible(R2.id.ll_service_stage, false);
            } else {
                header.setVisible(R2.id.ll_service_stage, true);
                // No discount case: the original price is blanked and its strikethrough removed,
                // so only the actual fee shows.
                if (TextUtils.equals(plan.actualStageFee, plan.stageFee)) { // 原价=现价
                    originInterest.setPaintFlags(originInterest.getPaintFlags() & ~ Paint.STRIKE_THRU_TEXT_FLAG);
                    originInterest.setText("");
                    header.setText(R2.id.tv_period_interest_actual, context.getString(R2.string.dnh_stages_rmb, plan.actualStageFee)); // 现价
                } else { // 原价!=现价
                    // Discount case: the original fee is struck through next to the actual fee,
                    // which uses the dnh_stages_rmb_s format instead of dnh_stages_rmb.
                    originInterest.setText(context.getString(R2.string.dnh_stages_rmb, plan.stageFee)); // 原价
                    originInterest.setPaintFlags(originInterest.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    header.setText(R2.id.tv_period_interest_actual, context.getString(R2.string.dnh_stages_rmb_s, plan.actualStageFee)); // 现价
                }
            }

            // The front-fee row follows the same rule: it is hidden when frontFee is empty and
            // shown with the formatted amount otherwise.
            if (StringUtils.isEmpty(loanBill)) {
                header.setVisible(R2.id.ll_service_bill, false);
            } else {
                header.setVisible(R2.id.ll_service_bill, true);
                header.setText(R2.id.tv_loan_bill, context.getString(R2.string.dnh_stages_rmb, loanBill));
            }
        } else {
            // 无数据时置以下值
            header.setText(R2.id.tv_total_repay, "￥0.00");
            // Placeholder state: amounts are reset and both optional rows hidden, so values from
            // an earlier plan cannot survive a rebind with no data.
            header.setText(R2.id.tv_total_tenor, context.getString(R2.string.dnh_repay_tenor, 0));
            header.setText(R2.id.tv_principle, context.getString(R2.string.dnh_stages_rmb, "0.00"));
            header.setText(R2.id.tv_interest, context.getString(R2.string.dnh_stages_rmb, "0.00"));
            header.setText(R2.id.tv_loan_bill, context.getString(R2.string.dnh_stages_rmb, "0.00"));
            header.setVisible(R2.id.ll_service_stage, false);
            header.setVisible(R2.id.ll_service_bill, false);
            header.setText(R2.id.tv_period_interest_actual, context.getString(R2.string.dnh_stages_rmb, "0.00"));
            // 置原价为空，去横线
            originInterest.setText(context.getString(R2.string.dnh_stages_rmb, ""));
            originInterest.setPaintFlags(originInterest.getPaintFlags() & ~ Paint.STRIKE_THRU_TEXT_FLAG); // 清除删除线
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attach false gives correct layout params while leaving
        // attachment to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R2.layout.dnh_item_view_repay_info_header, parent, false);
        return new HeaderViewHolder(context, view);
    }

    public RepayMonthPlanHeaderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out exactly one item, which matches getItemCount returning 1.
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Adds nothing to BaseViewHolder2; it gives onBindViewHolder a concrete type to cast to.
     */
    static final class HeaderViewHolder extends BaseViewHolder2 {

        public HeaderViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }
}
