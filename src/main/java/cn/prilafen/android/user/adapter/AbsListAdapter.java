/*
 * Base for list adapters that keep their rows in a public list: setItems swaps the list and
 * refreshes, while getCount and getItem read it with bounds checks, so a subclass only has to
 * supply getView.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsListAdapter<T> extends BaseAdapter {
    protected Context context;
    public List<T> items = new ArrayList<>();

    public AbsListAdapter(Context context){
        this.context = context;
    }
    /**
     * Null becomes an empty list; any other list is stored by reference.
     */
    public void setItems(List<T> items){
        if (items == null)
            this.items = new ArrayList<>();
        else this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public T getItem(int position){
        if (position >= 0 && position < getCount())
            return items.get(position);
        return null;
    }

    @Override
    public int getCount(){
        return items == null ? 0 : items.size();
    }
}
