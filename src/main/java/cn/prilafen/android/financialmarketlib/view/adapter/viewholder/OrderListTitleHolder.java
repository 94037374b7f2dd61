/*
 * Renders the order list's title row: a fixed title text plus a right-hand view whose visibility
 * comes from the Boolean item. initViews caches both text views, which bindData then uses.
 */
package cn.prilafen.android.financialmarketlib.view.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder;

public class OrderListTitleHolder extends BaseViewHolder<Boolean> {
    private TextView titleView;
    private TextView rightView;

    public OrderListTitleHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_vh_title_order_list;
    }

    @Override
    public void initViews() {
        titleView = (TextView) findView(AppResources.Id.tv_title_name);
        rightView = (TextView) findView(AppResources.Id.tv_title_right);
    }

    @Override
    public void bindData(Boolean t, int position) {
        // The Boolean is unboxed here, so a null item throws a NullPointerException. True shows
        // the right view, and false removes it from the layout with GONE.
        if (t) {
            rightView.setVisibility(View.VISIBLE);
        } else {
            rightView.setVisibility(View.GONE);
        }

        // The title text is fixed and does not depend on the item.
        titleView.setText("为您推荐");
    }

    @Override
    public BaseViewHolder<Boolean> createViewHolder() {
        return new OrderListTitleHolder(getContext());
    }
}
