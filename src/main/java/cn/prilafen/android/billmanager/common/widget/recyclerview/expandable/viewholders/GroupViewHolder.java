package cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.listeners.OnGroupClickListener;

/**
 * The row of a group: a tap opens or closes it (through the listener); expand and collapse show
 * its state.
 */
public abstract class GroupViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onGroupClick(getAdapterPosition());
        }
    }

    public void expand() {
    }

    public void collapse() {
    }
}
