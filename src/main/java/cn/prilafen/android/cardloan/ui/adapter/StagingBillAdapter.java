/*
 * Feeds an ExpandableListView with repayment bills: each StagingBillBean is a group headed by its
 * groupTitle, and each StagingBillItemBean in its bills list is a child row with period, repayment
 * day, amount, status and fee text. setBills replaces the adapter's own list and redraws. Position
 * lookups answer 0 or null when out of range, spacers and divider lines are toggled by position,
 * and the status colour comes from applyBillStatus. Child taps go to an OnStagingBillClickListener
 * through a click listener set on each row, as children report themselves not selectable.
 */
package cn.prilafen.android.cardloan.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.prilafen.android.cardloan.R;
import cn.prilafen.android.cardloan.model.bean.StagingBillBean;
import cn.prilafen.android.cardloan.model.bean.StagingBillItemBean;
import cn.prilafen.android.lib.base.common.utils.Formatter2;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：还款账单adapter
 */
public class StagingBillAdapter extends BaseExpandableListAdapter {

    /**
     * Owned list filled by addAll in setBills; a list passed in is copied, not kept.
     */
    private List<StagingBillBean> bills = new ArrayList<StagingBillBean>();
    private Context context;

    public interface OnStagingBillClickListener {
        void onChildClick(View v, int groupPosition, int childPosition);
    }

    private OnStagingBillClickListener listener;

    public StagingBillAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input leaves the adapter with no groups.
     */
    public void setBills(List<StagingBillBean> bills) {
        this.bills.clear();
        if (bills != null && !bills.isEmpty()) {
            this.bills.addAll(bills);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return bills == null ? 0 : bills.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (bills == null || bills.isEmpty() || groupPosition < 0 || groupPosition >= bills.size()) {
            return 0;
        } else {
            // The local bills shadows the field: this.bills is the list of groups, and the local
            // one holds the chosen group's items.
            List<StagingBillItemBean> bills = this.bills.get(groupPosition).bills;
            return bills == null ? 0 : bills.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (bills == null || bills.isEmpty() || groupPosition < 0 || groupPosition >= bills.size()) {
            return null;
        } else {
            return bills.get(groupPosition);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (bills == null || bills.isEmpty() || groupPosition < 0 || groupPosition >= bills.size()) {
            return null;
        } else {
            List<StagingBillItemBean> bills = this.bills.get(groupPosition).bills;
            if (bills == null || bills.isEmpty() || childPosition < 0 || childPosition >= bills.size()) {
                return null;
            } else {
                return bills.get(childPosition);
            }
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        Object child = getChild(groupPosition, childPosition);
        if (child != null) {
            return child.hashCode();
        } else {
            return 0;
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder2 holder;
        if (convertView == null) {
            holder = new GroupViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.cdl_item_view_staging_bill_group, parent, false);
            holder.termView = (TextView) convertView.findViewById(R.id.tv_term);
            holder.spaceTopView = convertView.findViewById(R.id.space_top);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder2) convertView.getTag();
        }
        StagingBillBean item = (StagingBillBean) getGroup(groupPosition);
        if (item != null && !TextUtils.isEmpty(item.groupTitle)) {
            holder.termView.setText(item.groupTitle);
        } else {
            holder.termView.setText("");
        }
        // The top spacer is hidden for the first group only, so no gap appears above the first
        // header.
        if(groupPosition == 0) {
            holder.spaceTopView.setVisibility(View.GONE);
        }else {
            holder.spaceTopView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder2 holder;
        if (convertView == null) {
            holder = new ChildViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.cdl_item_view_staging_bill_child, parent, false);
            holder.periodView = (TextView) convertView.findViewById(R.id.tv_period);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
            // The status view's original text colours are saved in its tag right after inflation;
            // applyBillStatus restores them for unknown statuses, undoing a colour left by a
            // recycled row.
            holder.stateView.setTag(holder.stateView.getTextColors());
            holder.otherInfoView = (TextView) convertView.findViewById(R.id.tv_other_info);
            holder.topLineView = convertView.findViewById(R.id.v_top_line);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder2) convertView.getTag();
        }
        // The top divider is hidden for the first child of each group, so lines only separate
        // consecutive bills.
        if(childPosition == 0) {
            holder.topLineView.setVisibility(View.GONE);
        }else {
            holder.topLineView.setVisibility(View.VISIBLE);
        }
        StagingBillItemBean item = (StagingBillItemBean) getChild(groupPosition, childPosition);
        // A null item leaves recycled texts as they were; only the divider and click listener are
        // updated.
        if (item != null) {
            holder.periodView.setText(item.periodInfo);
            holder.amountView.setText(Formatter2.formatAmount(item.billAmount));
            // The repayment day follows a fixed label; string concatenation turns a null
            // repaymentDay into the text "null".
            String date = "还款日：" + item.repaymentDay;
            holder.dateView.setText(date);
            applyBillStatus(item, holder.stateView);
            holder.otherInfoView.setText(item.otherFeeDesc);
        }
        // Rebound on every bind so the tap reports the current group and child positions; with no
        // listener set, taps are ignored.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onChildClick(v, groupPosition, childPosition);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * Sets the status text, then picks the text colour from billStatus: 1 to cdl_color_ff999999, 2
     * to cdl_color_fff0af05, 3 to cdl_color_ffFF7427, 4 to cdl_color_ff85D068. Any other value,
     * such as 0, restores the ColorStateList stored in the view's tag at inflation.
     */
    private void applyBillStatus(StagingBillItemBean item, TextView stateView) {
        stateView.setText(item.billStatusDesc);
        switch (item.billStatus) {
            case 1:
                stateView.setTextColor(context.getResources().getColor(R.color.cdl_color_ff999999));
                break;
            case 2:
                stateView.setTextColor(context.getResources().getColor(R.color.cdl_color_fff0af05));
                break;
            case 3:
                stateView.setTextColor(context.getResources().getColor(R.color.cdl_color_ffFF7427));
                break;
            case 4:
                stateView.setTextColor(context.getResources().getColor(R.color.cdl_color_ff85D068));
                break;
            default:
                stateView.setTextColor((ColorStateList) stateView.getTag());
                break;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Holders are stored as view tags so recycled rows skip the findViewById lookups.
     */
    static class GroupViewHolder2 {
        TextView termView;
        View spaceTopView;
    }

    static class ChildViewHolder2 {
        TextView periodView;
        TextView dateView;
        TextView amountView;
        TextView stateView;
        TextView otherInfoView;
        View topLineView;
    }
}
