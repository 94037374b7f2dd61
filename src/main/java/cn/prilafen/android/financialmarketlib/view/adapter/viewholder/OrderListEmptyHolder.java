/*
 * Shows a fixed empty-state layout for the order list: initViews and bindData do nothing, so the
 * holder only inflates the layout from getLayoutId, and createViewHolder returns a fresh instance.
 */
package cn.prilafen.android.financialmarketlib.view.adapter.viewholder;

import android.content.Context;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder;

public class OrderListEmptyHolder extends BaseViewHolder<Object> {
    public OrderListEmptyHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_vh_order_list_empty;
    }

    @Override
    public void initViews() {

    }

    /**
     * The item and the position are ignored.
     */
    @Override
    public void bindData(Object o, int position) {

    }

    @Override
    public BaseViewHolder<Object> createViewHolder() {
        return new OrderListEmptyHolder(getContext());
    }
}
