/*
 * Supplies one linear section of repayment rows to a list built on DelegateAdapter. Rows are bound
 * from the public items list, which callers fill and refresh themselves, since the adapter has no
 * setter or change notification of its own. The first row differs from the rest: it shows the tips
 * line from its item's remark and hides the divider, while every later row shows the divider and
 * hides the tips.
 */
package cn.prilafen.dnh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.dnh.R;
import cn.prilafen.dnh.util.StringUtils;
import cn.prilafen.dnh.model.response.RepayItem;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class RepayMonthPlanAdapter extends DelegateAdapter.Adapter {

    private Context context;
    /**
     * Filled by callers directly. getItemCount reads its size, so it must not be replaced with
     * null.
     */
    public List<RepayItem> items;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public RepayMonthPlanAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder tmpHolder, int position) {
        PlanViewHolder holder = (PlanViewHolder) tmpHolder;
        RepayItem item = items.get(position);
        // Both views are set in each branch because holders are recycled. Otherwise a holder first
        // used for row 0 would keep its tips visible on later rows.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
            holder.tips.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.tips.setVisibility(View.GONE);
        }

        // The remark is set on every row, though only row 0 shows it.
        holder.tips.setText(item.remark);
        holder.term.setText(item.paymentDueDate);
        holder.principal.setText(StringUtils.formatAmount(context, 0.7F, item.principal));
        holder.repayMonth.setText(StringUtils.formatAmount(context, 0.7F, item.amount));
        holder.actualInterest.setText(StringUtils.formatAmount(context, 0.7F, item.actualInterestExpenses));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new PlanViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.dnh_item_view_repay_plan, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        // A plain single-column layout, so rows stack in item order.
        return new LinearLayoutHelper();
    }

    /**
     * Holds the row's views, looked up once at creation, so binding does no lookups.
     */
    static final class PlanViewHolder extends RecyclerView.ViewHolder {
        final TextView term;
        final TextView repayMonth;
        final TextView principal;
        final TextView tips;
        final TextView actualInterest;
        final View divider;

        /**
         * 构造函数
         *
         * @param itemView item布局
         */
        public PlanViewHolder(View itemView) {
            super(itemView);
            this.term = (TextView) itemView.findViewById(R.id.tv_term);
            this.repayMonth = (TextView) itemView.findViewById(R.id.tv_repay_month);
            this.principal = (TextView) itemView.findViewById(R.id.tv_repay_principal);
            this.divider = itemView.findViewById(R.id.v_divider);
            this.actualInterest = (TextView) itemView.findViewById(R.id.tv_actual_interest);
            this.tips = (TextView) itemView.findViewById(R.id.tv_repay_tips);
        }
    }
}
