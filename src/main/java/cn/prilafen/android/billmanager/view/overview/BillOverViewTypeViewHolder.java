/*
 * Shows one bill-overview type as a selectable tag in a grid cell. The base holder inflates the
 * item layout and onCreateView finds the tag view. setData then casts each adapter item and binds
 * its name and selected flag.
 */
package cn.prilafen.android.billmanager.view.overview;

import android.content.Context;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.type.BillOverviewType;

public class BillOverViewTypeViewHolder extends BaseViewHolder {

    private TextView tagView;

    public BillOverViewTypeViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return AppResources.LayoutRes2.bm_item_bill_overview_type;
    }

    @Override
    public void onCreateView() {
        this.tagView = (TextView) findViewById(AppResources.IdRes2.bm_cb_tag);
    }

    public void bind(BillOverviewType type, int position) {
        // A null type leaves the cell showing whatever text and selection it already had.
        if (type != null) {
            tagView.setSelected(type.isSelected);
            tagView.setText(type.getName());
        }
    }

    @Override
    public void setData(Object data, int position) {
        bind((BillOverviewType) data, position);
    }

    @Override
    public BaseViewHolder<BillOverviewType> getInstance() {
        // Builds a fresh holder on the same context; nothing from this holder's bound state is
        // carried over.
        return new BillOverViewTypeViewHolder(getContext());
    }
}
