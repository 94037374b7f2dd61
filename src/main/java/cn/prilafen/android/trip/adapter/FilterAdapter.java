package cn.prilafen.android.trip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.prilafen.android.trip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车票筛选的一组条件（网格）：第一项为"不限"，没有选中条件时它被勾选
 */
public class FilterAdapter extends BaseAdapter {

    private List<String> mConditions;
    private List<String> mFilters;

    public FilterAdapter(List<String> conditions, List<String> filters) {
        mConditions = conditions == null ? new ArrayList<String>() : conditions;
        mFilters = filters == null ? new ArrayList<String>() : filters;
    }

    public void updateConditionList(List<String> conditions) {
        mConditions = conditions;
        notifyDataSetChanged();
    }

    public void updateFilterList(List<String> filters) {
        mFilters = filters;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mConditions.size();
    }

    @Override
    public String getItem(int position) {
        return mConditions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_item_filter, parent, false);
        }
        String condition = mConditions.get(position);
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(condition);
        ((CheckBox) convertView.findViewById(R.id.cb)).setChecked(position == 0 ? mFilters.isEmpty() : mFilters.contains(condition));
        return convertView;
    }
}
