/*
 * Base for ListView adapters that inflate one layout per row. getView gets a ViewHolder2 for the
 * row from ViewHolder2.get, passes it to the subclass's bindView with the row's item and the
 * current selectedPosition, then returns the holder's convert view. updateItems swaps the list and
 * the selection together and then refreshes the list.
 */
package com.prilafen.app.photoselect_library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prilafen.app.photoselect_library.util.ViewHolder2;

import java.util.List;

public abstract class GenericListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    protected final int layoutResId;
    /**
     * This stays 0 until updateItems sets it. It is passed unchanged to each bindView call, so
     * subclasses decide how the selected row looks.
     */
    protected int selectedPosition;

    public GenericListAdapter(Context context, List<T> items, int layoutResId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.layoutResId = layoutResId;
    }

    public void updateItems(List<T> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;

        notifyDataSetChanged();
    }

    public int getCount() {
        // A null list gives an empty list view instead of failing.
        return this.items == null ? 0 : this.items.size();
    }

    public T getItem(int position) {
        // This assumes a non-null list; the list view only asks for positions below getCount.
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = this.obtainItemView(position, convertView, parent);
        this.bindView(holder, this.getItem(position), selectedPosition);
        return holder.getConvertView();
    }

    public abstract void bindView(ViewHolder2 holder, T item, int selectedPosition);

    private ViewHolder2 obtainItemView(int position, View convertView, ViewGroup parent) {
        return ViewHolder2.get(this.context, convertView, parent, this.layoutResId, position);
    }
}
