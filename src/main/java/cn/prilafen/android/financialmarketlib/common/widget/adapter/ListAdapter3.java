package cn.prilafen.android.financialmarketlib.common.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder;

/**
 * RecyclerView 的适配器：数据各行用 holder 原型造出的行显示，可在末尾加一个页脚
 */
public class ListAdapter3<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View rootView, int position);
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final List<T> items;
    private final BaseViewHolder<T> prototype;
    private View footerView;
    private OnItemClickListener listener;

    public ListAdapter3(List<T> items, BaseViewHolder<T> prototype) {
        this.items = items;
        this.prototype = prototype;
    }

    public void addFooterView(View footer) {
        footerView = footer;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private int dataCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemCount() {
        return dataCount() + (footerView != null && dataCount() > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < dataCount() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        return new ItemAdapter.Holder<>(prototype.createViewHolder(), parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        ((ItemAdapter.Holder<T>) holder).holder.bindData(items.get(position), position);
        holder.itemView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }
}
