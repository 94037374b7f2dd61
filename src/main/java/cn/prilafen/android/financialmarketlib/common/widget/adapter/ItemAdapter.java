package cn.prilafen.android.financialmarketlib.common.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder;

/**
 * vlayout 的一段：数据列表的每一项用 holder 原型造出的行显示，整段共用一个 viewType 与布局方式（默认线性）
 */
public class ItemAdapter<T> extends DelegateAdapter.Adapter<ItemAdapter.Holder<T>> {

    public interface OnItemClickListener {
        void onItemClick(View rootView, int position);
    }

    private final List<T> items;
    private final BaseViewHolder<? super T> prototype;
    private final int viewType;
    private final LayoutHelper layoutHelper;
    private OnItemClickListener listener;

    public ItemAdapter() {
        this(new ArrayList<T>(), null, 0);
    }

    public ItemAdapter(List<T> items, BaseViewHolder<? super T> prototype, int viewType) {
        this(items, prototype, viewType, new LinearLayoutHelper());
    }

    public ItemAdapter(List<T> items, BaseViewHolder<? super T> prototype, int viewType, LayoutHelper layoutHelper) {
        this.items = items;
        this.prototype = prototype;
        this.viewType = viewType;
        this.layoutHelper = layoutHelper;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Holder<T> onCreateViewHolder(ViewGroup parent, int type) {
        return new Holder<T>(prototype.createViewHolder(), parent);
    }

    @Override
    public void onBindViewHolder(Holder<T> holder, final int position) {
        holder.holder.bindData(items.get(position), position);
        holder.itemView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    public static class Holder<T> extends RecyclerView.ViewHolder {
        final BaseViewHolder<? super T> holder;

        Holder(BaseViewHolder<? super T> holder, ViewGroup parent) {
            super(holder.inflate(parent));
            this.holder = holder;
        }
    }
}
