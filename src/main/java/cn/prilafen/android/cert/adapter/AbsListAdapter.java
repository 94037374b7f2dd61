/*
 * Base BaseAdapter for list views that keeps its rows in a public list; setItems swaps that list
 * and refreshes the view, and getItem checks positions against getCount.
 */
package cn.prilafen.android.cert.adapter;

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

    public void setItems(List<T> list) {
        if (list == null) {
            items = new ArrayList<>();
        } else {
            // The caller's list is kept by reference, so later edits to it show up on the next
            // refresh.
            items = list;
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
}
