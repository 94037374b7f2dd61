package cn.prilafen.android.billmanager.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.prilafen.android.billmanager.common.widget.recyclerview.BaseLoadMoreAdapter;

/**
 * Rows of a RecyclerView, each shown by a copy (createHolder) of one view holder; a tap on a row
 * reports its position in the list.
 */
public class BillTypeAdapter<T> extends BaseLoadMoreAdapter implements BaseItemAdapter {

    public List<T> items;
    private final BaseViewHolder<T> prototype;
    public OnItemClickListener onItemClickListener;

    public BillTypeAdapter(List<T> items, BaseViewHolder<T> prototype) {
        this.items = items;
        this.prototype = prototype;
    }

    public void setOnItemClickListenr(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<T> row = prototype.createHolder();
        row.inflate2(parent);
        row.recycle();
        return new Holder<>(row);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((Holder<T>) holder).row.bind(items.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** The RecyclerView holder around one row's view holder. */
    public static class Holder<T> extends RecyclerView.ViewHolder {
        public final BaseViewHolder<T> row;

        public Holder(BaseViewHolder<T> row) {
            super(row.getRootView());
            this.row = row;
        }
    }
}
