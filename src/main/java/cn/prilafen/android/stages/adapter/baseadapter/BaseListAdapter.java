package cn.prilafen.android.stages.adapter.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器（ViewGroupListView、ViewGroupGridView 用），由 convert 填每一项
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final Context mContext;
    protected final int layoutId;
    protected List<T> items;

    public BaseListAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.mContext = context;
        this.layoutId = layoutId;
        this.items = items == null ? new ArrayList<T>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder2 holder;
        if (convertView == null || !(convertView.getTag() instanceof BaseViewHolder2)) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new BaseViewHolder2(context, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder2) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }

    protected abstract void convert(BaseViewHolder2 holder, T item, int position);
}
