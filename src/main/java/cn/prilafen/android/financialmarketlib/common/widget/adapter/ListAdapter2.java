package cn.prilafen.android.financialmarketlib.common.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder;

/**
 * ListView 的适配器：每一行用 holder 原型造出的行显示，点击交给 OnItemClickListener
 */
public class ListAdapter2<T> extends BaseAdapter {

    private final List<T> items;
    private final BaseViewHolder<T> prototype;
    private OnItemClickListener listener;

    public ListAdapter2(List<T> items, BaseViewHolder<T> prototype) {
        this.items = items;
        this.prototype = prototype;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView == null) {
            holder = prototype.createViewHolder();
            convertView = holder.inflate(parent);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        holder.bindData(getItem(position), position);
        convertView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        return convertView;
    }
}
