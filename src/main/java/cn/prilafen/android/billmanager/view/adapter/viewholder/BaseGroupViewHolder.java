/*
 * Marks a view holder that heads a group, adding expand and collapse hooks for its open and closed
 * states.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;

import cn.prilafen.android.billmanager.common.BaseViewHolder;

public abstract class BaseGroupViewHolder<Model> extends BaseViewHolder<Model> {

    public BaseGroupViewHolder(Context context) {
        super(context);
    }

    public abstract void expand();
    public abstract void collapse();
}
