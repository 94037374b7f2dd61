/*
 * Renders the year header of the expandable installment record list, filling one view from a
 * YearBillList's year.
 */
package cn.prilafen.android.billmanager.view.scpbill.viewholder;

import android.content.Context;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.viewholders.BaseGroupViewHolder;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentRecord;

public class ScpInstallYearItemViewHolder extends BaseGroupViewHolder {
    private TextView yearView;

    @Override
    public void setData(Object o, int position) {
        // Casts to the installment record's YearBillList, a different type from the bill history
        // one, so the two year holders are not interchangeable.
        bindItem((ScpInstallmentRecord.YearBillList) o, position);
    }

    public ScpInstallYearItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        // Shares the year layout and view id with the bill history year header.
        return AppResources.LayoutRes2.bm_item_year;
    }

    @Override
    public void onCreateView() {
        this.yearView = (TextView) findViewById(AppResources.IdRes2.bm_tv_year);
    }

    public void bindItem(ScpInstallmentRecord.YearBillList item, int position) {
        this.yearView.setText(StringUtils.orEmpty(item.year));
    }

    @Override
    public BaseViewHolder<ScpInstallmentRecord.YearBillList> getInstance() {
        return new ScpInstallYearItemViewHolder(this.getContext());
    }

    @Override
    public void expand() {

    }

    @Override
    public void collapse() {

    }
}
