/*
 * Drives an expandable list of loan records: each LoanRecord is a group headed by its month, and
 * its bills list gives the child rows. The getters guard every index and null list, returning 0
 * counts or null items, so the view methods tolerate positions that no longer match the data. Rows
 * are recycled through holders and rebound on each call. Taps on a child are reported through
 * OnChildClickListener with the group and child positions, rather than through the list's own
 * selection.
 */
package cn.prilafen.dnh.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.prilafen.dnh.R;
import cn.prilafen.dnh.util.StringUtils;
import cn.prilafen.dnh.model.response.LoanRecord;
import cn.prilafen.dnh.model.response.RepayPlanBill;
import cn.prilafen.dnh.ui.imageengine.BFImageView;

import java.util.ArrayList;
import java.util.List;

public class LoanRecordAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Public, so it can be changed directly, but setRecords is the path that also refreshes the
     * list.
     */
    public List<LoanRecord> records;
    public OnChildClickListener childClickListener;

    public LoanRecordAdapter(Context context) {
        this.records = new ArrayList<>();
        this.context = context;
    }

    /**
     * 设置数据
     *
     * @param records 新数据
     */
    public final void setRecords(List<LoanRecord> records) {
        // The same list object is kept and refilled. Null or empty input leaves it empty, and
        // notifyDataSetChanged runs either way so the list clears.
        this.records.clear();
        if (records != null && !records.isEmpty()) {
            this.records.addAll(records);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (records != null && !records.isEmpty() && groupPosition >= 0 && groupPosition < records.size()) {
            LoanRecord record = records.get(groupPosition);
            // A record with null bills has zero children instead of failing.
            return record.bills == null ? 0 : record.bills.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return records != null && !records.isEmpty() && groupPosition >= 0 && groupPosition < records.size()
                ? records.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (records != null && !records.isEmpty() && groupPosition >= 0 && groupPosition < records.size()) {
            LoanRecord record = records.get(groupPosition);
            if (record.bills != null && !record.bills.isEmpty() && childPosition >= 0 && childPosition < record.bills.size()) {
                return record.bills.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids come from the bill's hashCode, or 0 for a missing child. For that reason
        // hasStableIds returns false, and the list does not rely on these ids across changes.
        Object child = getChild(groupPosition, childPosition);
        return child == null ? 0 : child.hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A fresh header is inflated only when none is offered for reuse. The holder on the tag
        // saves repeated findViewById calls.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.dnh_item_view_loan_record_group, parent, false);
            holder.term = (TextView) convertView.findViewById(R.id.tv_loan_term);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        LoanRecord record = (LoanRecord) getGroup(groupPosition);
        // A recycled header is blanked when the month is missing, so it never shows an earlier
        // group's month.
        if (record != null && !TextUtils.isEmpty(record.month)) {
            holder.term.setText(record.month);
        } else {
            holder.term.setText("");
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.dnh_item_view_loan_record_child, parent, false);
            holder.logo = (BFImageView) convertView.findViewById(R.id.iv_bank_logo);
            holder.bankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
            holder.period = (TextView) convertView.findViewById(R.id.tv_loan_period);
            holder.date = (TextView) convertView.findViewById(R.id.tv_loan_date);
            holder.amount = (TextView) convertView.findViewById(R.id.tv_loan_amount);
            holder.state = (TextView) convertView.findViewById(R.id.tv_loan_state);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        RepayPlanBill bill = (RepayPlanBill) getChild(groupPosition, childPosition);
        if (bill != null) {
            if (bill.bankInfo != null) {
                holder.logo.setImageURL(bill.bankInfo.cardLogo);
                holder.bankName.setText(bill.bankInfo.cardName);
            }

            holder.date.setText(bill.loanDate);
            holder.amount.setText(StringUtils.formatAmount(context, 0.6f, bill.amount));
            // Formats the installment number and the tenor into one string, for example 2 and 12
            // for the second of twelve terms.
            holder.period.setText(context.getString(R.string.dnh_two_integer, bill.installmentNumber, bill.tenor));

            holder.state.setText(bill.statusDesc);
            // Each branch sets both the period visibility and the state color, so a recycled row
            // never keeps the look of the bill it showed before. Statuses 1 and 2 hide the period
            // and use gray, 3 shows it in yellow, 5 shows it in orange, and 4 or any other value
            // shows it in gray.
            if(bill.status == 1){
                holder.period.setVisibility(View.GONE);
                holder.state.setTextColor(context.getResources().getColor(R.color.gray_999999));
            } else if(bill.status == 2){
                holder.period.setVisibility(View.GONE);
                holder.state.setTextColor(context.getResources().getColor(R.color.gray_999999));

            } else if(bill.status == 3){
                holder.period.setVisibility(View.VISIBLE);
                holder.state.setTextColor(context.getResources().getColor(R.color.yellow_F0AF05));
            } else if(bill.status == 4){
                holder.period.setVisibility(View.VISIBLE);
                holder.state.setTextColor(context.getResources().getColor(R.color.gray_999999));

            } else if(bill.status == 5){
                holder.period.setVisibility(View.VISIBLE);
                holder.state.setTextColor(context.getResources().getColor(R.color.orange_FF8827));
            } else{
                holder.period.setVisibility(View.VISIBLE);
                holder.state.setTextColor(context.getResources().getColor(R.color.gray_999999));
            }
        }

        // A new listener is attached on every bind because the positions are captured in it.
        // Keeping the old one would report the previous row's positions.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childClickListener != null) {
                    childClickListener.onChildClick(groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable through the list itself. The per-row listener set in
        // getChildView is what handles taps.
        return false;
    }

    static final class ChildViewHolder {
        BFImageView logo;
        TextView bankName;
        TextView period;
        TextView date;
        TextView amount;
        TextView state;
    }

    static final class GroupViewHolder {
        TextView term;
    }

    public interface OnChildClickListener {
        /**
         * 子项点击
         * @param groupPosition 组下标
         * @param childPosition 子下标
         */
        void onChildClick(int groupPosition, int childPosition);
    }
}
