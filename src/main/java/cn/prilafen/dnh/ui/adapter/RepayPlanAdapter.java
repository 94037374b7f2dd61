/*
 * Drives an ExpandableListView of repayment months. Each group is a RepayPlanRow showing a
 * checkbox, the month, a total and due or overdue text, and its children are that row's
 * RepayPlanBill entries showing bank logo, card name, installment number and amount. Selection
 * lives in checkedStates, keyed by group position. The adapter only reads it, when drawing
 * checkboxes and in getSettledRows. Group and child taps are forwarded to the public listeners by
 * position. Row state decides how a group looks: unsettled rows are greyed and uncheckable, and so
 * is every normal due row while any row is overdue.
 */
package cn.prilafen.dnh.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.prilafen.dnh.R2;
import cn.prilafen.dnh.util.StringUtils;
import cn.prilafen.dnh.model.response.RepayPlanBill;
import cn.prilafen.dnh.model.response.RepayPlanRow;
import cn.prilafen.dnh.ui.imageengine.BFImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RepayPlanAdapter extends BaseExpandableListAdapter {
    /** 数据 */
    public List<RepayPlanRow> rows = new ArrayList<>();
    /** 选中状态 */
    public SparseBooleanArray checkedStates = new SparseBooleanArray();
    public boolean selectAll = false;
    public boolean overdueExists;
    public Context context;
    public OnGroupClickListener groupClickListener;
    public OnChildClickListener childClickListener;

    public RepayPlanAdapter(Context context) {
        this.context = context;
    }

    /** 已出账且选中的账单 */
    public final List<RepayPlanRow> getSettledRows() {
        // Collects rows that are both settled (settledFlag 1) and checked; a position never put
        // into checkedStates reads as false. For example, rows [settled and checked, unsettled,
        // settled but unchecked] yield only the first.
        List<RepayPlanRow> rowList = new LinkedList<>();
        for (int i = 0; i < rows.size(); i++) {
            RepayPlanRow planRow = rows.get(i);
            if (planRow.settledFlag == 1 && checkedStates.get(i)) {
                rowList.add(planRow);
            }
        }
        return rowList;
    }

    /** 是否存在逾期账单 */
    public final boolean hasOverdueRow() {
        // Scans every row for status 2, the overdue state; it runs again for each normal due group
        // drawn.
        if (rows != null) {
            for (RepayPlanRow row : rows) {
                if (row.status == 2) return true;
            }
        }
        return false;
    }

    @Override public int getGroupCount() {
        // A null rows list is tolerated here, but getGroupView indexes rows directly, so it relies
        // on the count being consistent with rows.
        return rows == null ? 0 : rows.size();
    }

    @Override public int getChildrenCount(int groupPosition) {
        if (rows == null) return 0;
        // Out-of-range group positions give 0 children instead of throwing; getGroup and getChild
        // likewise return null.
        if (groupPosition < 0 || groupPosition >= rows.size()) { return 0; }
        return rows.get(groupPosition).bills == null ? 0 : rows.get(groupPosition).bills.size();
    }

    @Override public Object getGroup(int groupPosition) {
        if (rows == null) return null;
        if (groupPosition < 0 || groupPosition >= rows.size()) { return null; }
        return rows.get(groupPosition);
    }

    @Override public Object getChild(int groupPosition, int childPosition) {
        if (rows == null || groupPosition < 0 || groupPosition >= rows.size() || rows.get(groupPosition).bills == null
                || childPosition < 0 || childPosition >= rows.get(groupPosition).bills.size()) {
            return null;
        }
        return rows.get(groupPosition).bills.get(childPosition);
    }

    /**
     * IDs are plain positions and hasStableIds is false, so an ID does not follow a row when the
     * list changes.
     */
    @Override public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override public boolean hasStableIds() {
        return false;
    }

    /**
     * Children are never selectable in the ExpandableListView sense; taps reach childClickListener
     * through the click listener set on each child view.
     */
    @Override public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // Standard holder reuse: views are looked up once on inflation and cached in the tag for
        // recycled rows.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R2.layout.dnh_item_view_repay_plan_group, parent, false);
            groupViewHolder.checkBox = (CheckBox) convertView.findViewById(R2.id.cb_repay);
            groupViewHolder.month = (TextView) convertView.findViewById(R2.id.tv_month);
            groupViewHolder.totalRepay = (TextView) convertView.findViewById(R2.id.tv_total_repay);
            groupViewHolder.repayMonth = (TextView) convertView.findViewById(R2.id.tv_repay_month);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        RepayPlanRow row = rows.get(groupPosition);
        if (row != null) {
            // The branch order matters: settledFlag 0 is checked before status, so an unsettled
            // row is greyed even when its status is 2.
            if (row.settledFlag == 0) { // 未出账
                groupViewHolder.checkBox.setButtonDrawable(R2.drawable.dnh_icon_repay_uncheckable);
                groupViewHolder.month.setTextColor(context.getResources().getColor(R2.color.dnh_d6d6d6));
                groupViewHolder.totalRepay.setTextColor(context.getResources().getColor(R2.color.dnh_d6d6d6));
                groupViewHolder.repayMonth.setTextColor(context.getResources().getColor(R2.color.dnh_dfca7c));
                groupViewHolder.repayMonth.setText(context.getString(R2.string.dnh_label_repay_date, formatDueDate(row.dueDate)));
            } else if (row.status == 2) { // 逾期
                // The overdue row stays selectable, and its checked state comes from checkedStates
                // at this group position.
                groupViewHolder.checkBox.setChecked(checkedStates.get(groupPosition));
                groupViewHolder.checkBox.setButtonDrawable(R2.drawable.dnh_bg_repay_selector);
                groupViewHolder.month.setTextColor(context.getResources().getColor(R2.color.gray_222222));
                groupViewHolder.totalRepay.setTextColor(context.getResources().getColor(R2.color.gray_222222));
                groupViewHolder.repayMonth.setTextColor(context.getResources().getColor(R2.color.orange_FF8827));
                // Overdue rows show the number of overdue days in place of a due date.
                groupViewHolder.repayMonth.setText(context.getString(R2.string.dnh_label_due_date, row.overDueDays));
            } else if (row.status == 1) { // 正常待还
                // A single overdue row anywhere in the list greys out every normal due row and
                // makes it uncheckable.
                if (hasOverdueRow()) { // 存在逾期账单，此账单置灰不可选
                    groupViewHolder.checkBox.setButtonDrawable(R2.drawable.dnh_icon_repay_uncheckable);
                    groupViewHolder.month.setTextColor(context.getResources().getColor(R2.color.dnh_d6d6d6));
                    groupViewHolder.totalRepay.setTextColor(context.getResources().getColor(R2.color.dnh_d6d6d6));
                    groupViewHolder.repayMonth.setTextColor(context.getResources().getColor(R2.color.dnh_dfca7c));
                    groupViewHolder.repayMonth.setText(context.getString(R2.string.dnh_label_repay_date, formatDueDate(row.dueDate)));
                } else { // 无逾期账单，此账单可选
                    groupViewHolder.checkBox.setButtonDrawable(R2.drawable.dnh_bg_repay_selector);
                    groupViewHolder.checkBox.setChecked(checkedStates.get(groupPosition));
                    groupViewHolder.month.setTextColor(context.getResources().getColor(R2.color.gray_222222));
                    groupViewHolder.totalRepay.setTextColor(context.getResources().getColor(R2.color.gray_222222));
                    groupViewHolder.repayMonth.setTextColor(context.getResources().getColor(R2.color.gray_999999));
                    groupViewHolder.repayMonth.setText(context.getString(R2.string.dnh_label_repay_date, formatDueDate(row.dueDate)));
                }
            }
            // Month and total are set for every non-null row, whichever branch styled it.
            groupViewHolder.month.setText(row.month);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(context.getString(R2.string.dnh_label_total));
            // The total is the label text followed by the amount formatted by
            // StringUtils.formatAmount.
            ssb.append(StringUtils.formatAmount(context, 0.70f, row.amount));
            groupViewHolder.totalRepay.setText(ssb);
        }
        // A fresh listener is set on each bind so that the captured groupPosition matches the row
        // now shown by a recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (groupClickListener != null) groupClickListener.onGroupClick(groupPosition);
            }
        });
        return convertView;
    }

    @Override public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R2.layout.dnh_item_view_repay_plan_child, parent, false);
            childViewHolder.bankLogo = (BFImageView) convertView.findViewById(R2.id.iv_bank_logo);
            childViewHolder.bankName = (TextView) convertView.findViewById(R2.id.tv_bank_name);
            childViewHolder.term = (TextView) convertView.findViewById(R2.id.tv_term);
            childViewHolder.amount = (TextView) convertView.findViewById(R2.id.tv_amount);
            childViewHolder.childDivider = convertView.findViewById(R2.id.v_divider_child);
            childViewHolder.bottomDivider = convertView.findViewById(R2.id.v_divider_bottom);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The last child, or a group with no children, shows the bottom divider instead of the
        // inner one. For example, with 3 bills, childPosition 2 gives 3 == 3, so the bottom
        // divider is shown.
        if (getChildrenCount(groupPosition) == 0 || getChildrenCount(groupPosition) == childPosition + 1) {
            childViewHolder.childDivider.setVisibility(View.GONE);
            childViewHolder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.childDivider.setVisibility(View.VISIBLE);
            childViewHolder.bottomDivider.setVisibility(View.GONE);
        }
        RepayPlanBill bill = (RepayPlanBill) getChild(groupPosition, childPosition);
        if (bill != null) {
            // A missing logo uses INVISIBLE rather than GONE, so the logo keeps its layout space.
            if (bill.bankInfo != null) {
                if (!TextUtils.isEmpty(bill.bankInfo.cardLogo)) {
                    childViewHolder.bankLogo.setImageURL(bill.bankInfo.cardLogo);
                    childViewHolder.bankLogo.setVisibility(View.VISIBLE);
                } else {
                    childViewHolder.bankLogo.setVisibility(View.INVISIBLE);
                }
                childViewHolder.bankName.setText(bill.bankInfo.cardName);
            } else {
                childViewHolder.bankLogo.setVisibility(View.INVISIBLE);
                childViewHolder.bankName.setText("");
            }
            // Shows the installment number and tenor through the dnh_two_integer format.
            childViewHolder.term.setText(context.getString(R2.string.dnh_two_integer, bill.installmentNumber,bill.tenor));
            childViewHolder.amount.setText(StringUtils.formatAmount(context, 0.70f, bill.amount));
        }
        // Rebound each time for the same reason as the group listener: positions must match the
        // recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (childClickListener != null) childClickListener.onChildClick(groupPosition, childPosition);
            }
        });
        return convertView;
    }

    /** group outside**/
    private static final class GroupViewHolder {
        CheckBox checkBox;
        TextView month;
        TextView totalRepay;
        TextView repayMonth;
        GroupViewHolder() {}
    }

    /** child inside**/
    private static final class ChildViewHolder {
        BFImageView bankLogo;
        TextView bankName;
        TextView term;
        TextView amount;
        View childDivider;
        View bottomDivider;

        ChildViewHolder() {}
    }

    public interface OnGroupClickListener {
        void onGroupClick(int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(int groupPosition, int childPosition);
    }

    /**
     * Drops the first five characters and turns dashes into slashes, so a value shaped YYYY-MM-DD
     * becomes MM/DD; null or shorter input is returned unchanged.
     */
    private static String formatDueDate(String dueDate) {
        if (!TextUtils.isEmpty(dueDate) && dueDate.length() >= 5) {
            dueDate = dueDate.substring(5);
            dueDate = dueDate.replaceAll("-", "/");
        }
        return dueDate;
    }
}
