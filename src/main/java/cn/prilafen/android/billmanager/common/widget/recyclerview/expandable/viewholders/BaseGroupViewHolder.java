package cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.viewholders;

import android.content.Context;

import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;

/**
 * A group row that opens and closes; each subclass shows its state in expand and collapse.
 */
public abstract class BaseGroupViewHolder<T> extends BaseViewHolder<T> {

    public BaseGroupViewHolder(Context context) {
        super(context);
    }

    public abstract void expand();

    public abstract void collapse();
}
