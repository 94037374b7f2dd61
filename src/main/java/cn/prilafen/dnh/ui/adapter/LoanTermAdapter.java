/*
 * Lists repayment plans as LoanTermView rows sorted by term count. setPlans replaces the data and
 * sorts it. Each row shows the term count, the monthly payment and a checked state read from the
 * plan's own selected flag, which getSelectedPlan scans for. The adapter keeps no selection of its
 * own, so code that toggles selected must refresh the list to update the checks.
 */
package cn.prilafen.dnh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.prilafen.dnh.R;
import cn.prilafen.dnh.model.response.LoanPlan;
import cn.prilafen.dnh.ui.view.LoanTermView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LoanTermAdapter extends BaseAdapter {

    private Context context;
    private List<LoanPlan> plans = new ArrayList<>();

    public LoanTermAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据
     *
     * @param plans 数据
     */
    public final void setPlans(List<LoanPlan> plans) {
        this.plans.clear();
        if (plans != null && !plans.isEmpty()) {
            this.plans.addAll(plans);
            // Sorts ascending by stagedNum, so plans with 12, 3 and 6 terms end up as 3, 6, 12. A
            // null on either side compares as equal.
            Collections.sort(this.plans, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    LoanPlan plan1 = (LoanPlan) o1, plan2 = (LoanPlan) o2;
                    return plan1 != null && plan2 != null ? plan1.stagedNum - plan2.stagedNum : 0;
                }
            });
        }
        // Runs even for empty input, so an emptied list is redrawn.
        notifyDataSetChanged();
    }

    /**
     * 获取选中的分期方案
     *
     * @return 选中项，没有返回null
     */
    public final LoanPlan getSelectedPlan() {
        if (plans != null && !plans.isEmpty()) {
            // Returns the first flagged plan in sorted order, so if several are flagged, the one
            // with the fewest terms wins.
            for (LoanPlan plan : plans) {
                if (plan.selected) {
                    return plan;
                }
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int position) {
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LoanPlan plan = plans.get(position);
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dnh_item_loan_term, parent, false);
            holder.container = convertView.findViewById(R.id.fl_item);
            holder.termView = (LoanTermView) convertView.findViewById(R.id.loan_term_view);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        holder.termView.setTermTitle(context.getString(R.string.dnh_value_term_no, plan.stagedNum));
        holder.termView.setTermValue(context.getString(R.string.dnh_value_month_repay, plan.monthRepay));
        // The checked state is set on every bind, so a recycled row does not keep a previous
        // plan's check.
        holder.termView.setChecked(plan.selected);
        return convertView;
    }

    static final class ItemViewHolder {
        public LoanTermView termView;
        public View container;
    }
}
