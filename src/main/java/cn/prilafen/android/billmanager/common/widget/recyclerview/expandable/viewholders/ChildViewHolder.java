package cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The row of a group's child.
 */
public class ChildViewHolder<T> extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
