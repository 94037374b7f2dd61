/*
 * Shows one overview type as a selectable tag label. recycle finds the label, and bind copies the
 * type's name and its isSelected flag onto it.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.type.BillOverviewType;

public class BillOverViewTypeViewHolder extends BaseViewHolder {

    private TextView labelView;

    @Override
    public void bind(Object data, int position) {
        BillOverviewType bean = (BillOverviewType) data;
        // A null item leaves the label exactly as an earlier bind left it.
        if(bean != null){
            // setSelected drives the view's selected state, so state-list drawables or colours in
            // the layout follow isSelected.
            labelView.setSelected(bean.isSelected);
            labelView.setText(bean.getName());
        }
    }

    public BillOverViewTypeViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_item_bill_overview_type;
    }

    @Override
    public void recycle() {
        labelView = (TextView) findView(BillManagerResources.IdRes.bm_cb_tag);
    }

    @Override
    public BaseViewHolder<BillOverviewType> createHolder() {
        return new BillOverViewTypeViewHolder(getContext());
    }
}
