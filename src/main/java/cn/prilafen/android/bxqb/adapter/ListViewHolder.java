/*
 * A generic RecyclerView holder that caches child views by id in a SparseArray, so findView
 * searches the item view only once for each found id. setText2 and setText3 return the holder, so
 * an adapter can chain several text assignments in one expression.
 */
package cn.prilafen.android.bxqb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ListViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;
    private Context context;
    private View itemView;

    public ListViewHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;
        this.itemView = itemView;
        views = new SparseArray<>();
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        // A null lookup result is stored but still reads back as null, so a missing id is searched
        // again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The unchecked cast means a mismatched view type fails where the caller assigns the
        // result.
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public ListViewHolder setText2(int textViewId, String value) {
        TextView textView = findView(textViewId);
        textView.setText(value);
        return this;
    }

    /**
     * Takes a CharSequence so spans such as colours reach the TextView intact.
     */
    public ListViewHolder setText3(int textViewId, CharSequence value) {
        TextView textView = findView(textViewId);
        textView.setText(value);
        return this;
    }

}
