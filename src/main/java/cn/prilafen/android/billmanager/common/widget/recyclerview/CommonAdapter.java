package cn.prilafen.android.billmanager.common.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;

/**
 * CommonRecyclerAdapter's rows in a ListView: each row is a copy (getInstance) of one view
 * holder, kept as the row view's tag; a tap on a row reports its view and position.
 */
public class CommonAdapter<T> extends BaseAdapter {

    private final List<T> dataList;
    private final BaseViewHolder<T> prototype;
    private CommonRecyclerAdapter.OnItemClickListener onItemClickListener;

    public CommonAdapter(List<T> dataList, BaseViewHolder<T> prototype) {
        this.dataList = dataList;
        this.prototype = prototype;
    }

    public void setOnItemClickListener(CommonRecyclerAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> row;
        if (convertView == null) {
            row = prototype.getInstance();
            row.initview(parent);
            row.onCreateView();
            convertView = row.getRootView();
            convertView.setTag(row);
        } else {
            row = (BaseViewHolder<T>) convertView.getTag();
        }
        row.setData(dataList.get(position), position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(v, position);
                }
            }
        });
        return convertView;
    }
}
