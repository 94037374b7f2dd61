/*
 * Feeds an ExpandableListView with loan records: each LoanRecord is a group shown by its month,
 * and each RepayPlanBill in its bills list is a child row with product name, term count, date,
 * amount and status. The adapter owns its own list, which setRecords replaces and appendRecords
 * extends, each followed by notifyDataSetChanged so the list redraws. Lookups check positions
 * against that list and its bills and answer 0 or null when out of range. Taps on child rows go
 * through a click listener set on each row and reach the OnLoanRecordClickListener as group and
 * child positions.
 */
package cn.prilafen.android.cardloan.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.prilafen.android.cardloan.R;
import cn.prilafen.android.cardloan.model.bean.LoanRecord;
import cn.prilafen.android.cardloan.model.bean.RepayPlanBill;
import cn.prilafen.android.lib.base.common.utils.Formatter2;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：借款记录适配器
 */
public class LoanRecordAdapter extends BaseExpandableListAdapter {
    /**
     * Receives taps on child rows as group and child positions, which map back to a bill through
     * getChild.
     */
    public interface OnLoanRecordClickListener {
        void onChildClick(View v, int groupPosition, int childPosition);
    }

    private OnLoanRecordClickListener listener;
    private Context context;
    /**
     * Owned list: callers' lists are copied in with addAll, so later changes to a list passed in
     * do not reach the adapter until it is passed again.
     */
    private List<LoanRecord> records = new ArrayList<LoanRecord>();

    public LoanRecordAdapter(Context context){
        this.context = context;
    }

    /**
     * A null or empty argument clears the adapter, leaving zero groups.
     */
    public void setRecords(List<LoanRecord> records) {
        this.records.clear();
        if(records != null && !records.isEmpty()) {
            this.records.addAll(records);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds after the existing records; null or empty input changes nothing but still triggers a
     * redraw.
     */
    public void appendRecords(List<LoanRecord> records) {
        if(records != null && !records.isEmpty()) {
            this.records.addAll(records);
        }
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(OnLoanRecordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return records ==null?0: records.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Out-of-range group positions and a null bills list both count as zero children.
        if(records == null || records.isEmpty() || groupPosition < 0 || groupPosition >= records.size()) {
            return 0;
        }else {
            List<RepayPlanBill> bills = records.get(groupPosition).bills;
            return bills==null?0:bills.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        if(records == null || records.isEmpty() || groupPosition < 0 || groupPosition >= records.size()) {
            return null;
        }else {
            return records.get(groupPosition);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if(records == null || records.isEmpty() || groupPosition < 0 || groupPosition >= records.size()) {
            return null;
        }else {
            List<RepayPlanBill> bills = records.get(groupPosition).bills;
            if(bills == null || bills.isEmpty() || childPosition < 0 || childPosition >= bills.size()) {
                return null;
            }else {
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
        // Child ids come from the bill's hashCode, with 0 for a missing child; hasStableIds
        // returns false, so these ids are not declared stable.
        Object child = getChild(groupPosition, childPosition);
        if(child != null) {
            return child.hashCode();
        }else {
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
        // View-holder recycling: inflate and store the holder as the tag on first use, then reuse
        // it when the list hands back a converted view.
        if(convertView == null) {
            holder = new GroupViewHolder2();
            convertView =  LayoutInflater.from(context).inflate(R.layout.cdl_item_view_loan_record_group, parent, false);
            holder.monthView = (TextView) convertView.findViewById(R.id.tv_loan_term);
            convertView.setTag(holder);
        }else {
            holder = (GroupViewHolder2) convertView.getTag();
        }
        LoanRecord item = (LoanRecord) getGroup(groupPosition);
        // The month text is always written, empty when missing, so a recycled row never keeps the
        // month of another group.
        if(item != null && !TextUtils.isEmpty(item.month)) {
            holder.monthView.setText(item.month);
        }else {
            holder.monthView.setText("");
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder2 holder;
        if(convertView == null) {
            holder = new ChildViewHolder2();
            convertView =  LayoutInflater.from(context).inflate(R.layout.cdl_item_view_loan_record_child, parent, false);
            holder.productNameView = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.periodView = (TextView) convertView.findViewById(R.id.tv_loan_period);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_loan_date);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_loan_amount);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_loan_state);
            convertView.setTag(holder);
        }else {
            holder = (ChildViewHolder2) convertView.getTag();
        }
        final RepayPlanBill item = (RepayPlanBill) getChild(groupPosition, childPosition);
        // When the bill is null the row's texts are not reset and a recycled row keeps its
        // previous content.
        if(item != null) {
            if(item.bizName != null) {
                holder.productNameView.setText(item.bizName);
            }else {
                holder.productNameView.setText("");
            }
            holder.dateView.setText(item.loanDate);
            holder.amountView.setText(context.getString(R.string.cdl_stages_rmb, Formatter2.formatAmount(item.amount)));
            // tendor fills the cdl_stages_count format, while the amount is formatted before going
            // into cdl_stages_rmb.
            holder.periodView.setText(context.getString(R.string.cdl_stages_count, item.tendor));
            holder.stateView.setText(item.statusDesc);

            // Status 2 uses cdl_color_ffcccccc for the status text and all others use
            // cdl_color_fff0af05; both branches set a colour, so recycling cannot carry one over.
            if(item.status == 2) {
                holder.stateView.setTextColor(context.getResources().getColor(R.color.cdl_color_ffcccccc));
            }else {
                holder.stateView.setTextColor(context.getResources().getColor(R.color.cdl_color_fff0af05));
            }
        }
        // A new listener is set on every bind so it carries the current positions; without a
        // registered listener the tap does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(listener != null) {
                    listener.onChildClick(v, groupPosition, childPosition);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * Children report as not selectable; taps reach callers only through the row click listener
     * set in getChildView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    static class GroupViewHolder2 {
        TextView monthView;
    }

    static class ChildViewHolder2 {
        TextView productNameView;
        TextView periodView;
        TextView dateView;
        TextView amountView;
        TextView stateView;
    }
}
