package cn.prilafen.dnh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.prilafen.dnh.R;
import cn.prilafen.dnh.model.beans.RepayPerMonthInfo;

import java.util.List;

/**
 * 每期账单：组为还款日与金额，展开为该期说明
 */
public class RepayPerMonthAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<RepayPerMonthInfo> groups;

    public RepayPerMonthAdapter(Context context, List<RepayPerMonthInfo> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<?> children = groups.get(groupPosition).children;
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.dnh_item_repay_per_month, parent, false);
        RepayPerMonthInfo info = groups.get(groupPosition);
        ((TextView) view.findViewById(R.id.tv_repay_date)).setText(info.repayDate);
        ((TextView) view.findViewById(R.id.tv_repay_amount)).setText(context.getString(R.string.dnh_stages_rmb, info.repayAmount));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.dnh_item_repay_per_month_child, parent, false);
        ((TextView) view.findViewById(R.id.tv_repay_remark)).setText(groups.get(groupPosition).children.get(childPosition).getRemark());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
