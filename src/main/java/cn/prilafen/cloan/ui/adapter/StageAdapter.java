/*
 * Lists stages through BaseItemAdapter, with createItemView supplying a StageItemView for every
 * row. The constructor passes null as the base's second argument, and binding is left wholly to
 * the base class.
 */
package cn.prilafen.cloan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.prilafen.cloan.ui.commonview.IAdapterView;
import cn.prilafen.cloan.ui.view.StageItemView;

public final class StageAdapter
        extends BaseItemAdapter {

    public StageAdapter(Context context) {
        super(context, null);
    }

    @Override
    protected IAdapterView createItemView(Context context) {
        return new StageItemView(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
