package cn.prilafen.android.billmanager.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Rows of a ListView or GridView, each shown by a copy (createHolder) of one view holder that is
 * kept as the row view's tag. The tap goes on the row view, so the adapter reports the position.
 */
public class BaseListAdapter<T> extends BaseAdapter implements BaseItemAdapter {

    public List<T> items;
    private final BaseViewHolder<T> prototype;
    public OnItemClickListener onItemClickListener;

    public BaseListAdapter(List<T> items, BaseViewHolder<T> prototype) {
        this.items = items;
        this.prototype = prototype;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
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
        // A recycled view that is not one of this adapter's rows (a wrapper's own cell) is not reused.
        if (convertView != null && convertView.getTag() instanceof BaseViewHolder) {
            holder = (BaseViewHolder<T>) convertView.getTag();
        } else {
            holder = prototype.createHolder();
            holder.inflate2(parent);
            holder.recycle();
            convertView = holder.getRootView();
            convertView.setTag(holder);
        }
        holder.bind(items.get(position), position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }
}
