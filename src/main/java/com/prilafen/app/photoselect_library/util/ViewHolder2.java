/*
 * Caches a list row's inflated view and its child views for adapter reuse. get inflates a new row
 * when there is none to recycle and stores the holder in the view's tag, or else takes the holder
 * back from the tag and updates its position. getView looks each child up once and serves it from
 * a SparseArray afterwards.
 */
package com.prilafen.app.photoselect_library.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ViewHolder2 {
    private final SparseArray<View> views;
    private View convertView;
    private int position;

    // 表示viewholder的对象是通过viewholder的get方法创建的
    private ViewHolder2(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row view is recycled.
        convertView.setTag(this);
    }

    /**
     * 获得一个viewholder
     *
     * @param position    当前的position
     */
    public static ViewHolder2 get(Context context, View convertView, ViewGroup parent, int layoutId,
                                  int position) {

        ViewHolder2 holder = null;
        if (convertView == null) {
            holder = new ViewHolder2(context, parent, layoutId, position);
        } else {
            // A recycled view must have come from this class, or the cast fails.
            holder = (ViewHolder2) convertView.getTag();
            holder.position = position;
        }

        return holder;

    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * 通过控件的Id获得对于的控件，如果没有则加入views
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }


    public ViewHolder2 setText4(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
