/*
 * Base for BaseAdapter list adapters that keep their rows in a public items list and leave getView
 * to subclasses; each row's id is simply its position.
 */
package cn.prilafen.android.stages.adapter.baseadapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsListAdapter<T> extends BaseAdapter {

    protected Context context;

    public List<T> items = new ArrayList<>();

    public AbsListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions, or a null items list, return null instead of throwing.
        if (position >= 0 && position < getCount()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

}
