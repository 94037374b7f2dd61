package cn.prilafen.cloan.ui.commonview.expandablerecyclerview.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 可展开列表的一行：组视图（点它展开收起）和子视图，由子类给出两者的 id
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public Context context;
    public View groupView;
    public View childView;
    public int viewType;

    public BaseViewHolder(Context context, View itemView, int viewType) {
        super(itemView);
        this.context = context;
        this.viewType = viewType;
        groupView = itemView.findViewById(getGroupViewResId());
        childView = itemView.findViewById(getChildViewResId());
    }

    public abstract int getGroupViewResId();

    public abstract int getChildViewResId();
}
