package cn.prilafen.android.billmanager.common.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;

/**
 * A list of items, each shown by a copy (getInstance) of one row view holder; a tap on a row
 * reports its view and position in the list. An optional header view stands before the first
 * row and an optional footer view after the last.
 */
public class CommonRecyclerAdapter<T> extends BaseLoadMoreAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;

    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }

    protected List<T> dataList;
    private final BaseViewHolder<T> prototype;
    private OnItemClickListener onItemClickListener;
    private View headerView;
    private View footerView;

    public CommonRecyclerAdapter(List<T> dataList, BaseViewHolder<T> prototype) {
        this.dataList = dataList;
        this.prototype = prototype;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setOnItemClickListenr(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    private int dataCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        return position - headerCount() < dataCount() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        BaseViewHolder<T> row = prototype.getInstance();
        row.initview(parent);
        row.onCreateView();
        return new Holder<>(row);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof Holder)) {
            return;
        }
        final int index = position - headerCount();
        ((Holder<T>) holder).row.setData(dataList.get(index), index);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(v, holder.getAdapterPosition() - headerCount());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return headerCount() + dataCount() + (footerView == null ? 0 : 1);
    }

    public static class Holder<T> extends RecyclerView.ViewHolder {
        final BaseViewHolder<T> row;

        Holder(BaseViewHolder<T> row) {
            super(row.getRootView());
            this.row = row;
        }
    }
}
