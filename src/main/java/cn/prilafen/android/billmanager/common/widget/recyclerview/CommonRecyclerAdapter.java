package cn.prilafen.android.billmanager.common.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;

/**
 * A list of items, each shown by a copy (getInstance) of one row view holder; a tap on a row
 * reports its view and position.
 */
public class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerAdapter.Holder<T>> {

    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }

    protected List<T> dataList;
    private final BaseViewHolder<T> prototype;
    private OnItemClickListener onItemClickListener;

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

    @Override
    public Holder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<T> row = prototype.getInstance();
        row.initview(parent);
        row.onCreateView();
        return new Holder<>(row);
    }

    @Override
    public void onBindViewHolder(final Holder<T> holder, int position) {
        holder.row.setData(dataList.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public static class Holder<T> extends RecyclerView.ViewHolder {
        final BaseViewHolder<T> row;

        Holder(BaseViewHolder<T> row) {
            super(row.getRootView());
            this.row = row;
        }
    }
}
