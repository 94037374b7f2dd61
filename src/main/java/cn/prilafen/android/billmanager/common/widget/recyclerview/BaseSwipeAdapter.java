package cn.prilafen.android.billmanager.common.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;

/**
 * AndroidSwipeLayout 的 ListView 适配器，行同 CommonAdapter：每行是同一 view holder 的副本（getInstance），
 * 存在行 View 的 tag 中；子类给出行内 SwipeLayout 的 id。
 */
public abstract class BaseSwipeAdapter<T> extends com.daimajia.swipe.adapters.BaseSwipeAdapter {

    private final List<T> dataList;
    private final BaseViewHolder<T> prototype;

    public BaseSwipeAdapter(List<T> dataList, BaseViewHolder<T> prototype) {
        this.dataList = dataList;
        this.prototype = prototype;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        BaseViewHolder<T> row = prototype.getInstance();
        row.initview(parent);
        row.onCreateView();
        row.getRootView().setTag(row);
        return row.getRootView();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fillValues(int position, View convertView) {
        ((BaseViewHolder<T>) convertView.getTag()).setData(dataList.get(position), position);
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

    public void notifyDatasetChanged() {
        notifyDataSetChanged();
    }
}
