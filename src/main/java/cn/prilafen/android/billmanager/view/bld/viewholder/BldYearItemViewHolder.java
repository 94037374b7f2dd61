/*
 * Group header row of an expandable list. It shows one year label, taken from loanYear of the
 * BldLoanRecordListResponseBean bound to it.
 */
package cn.prilafen.android.billmanager.view.bld.viewholder;

import android.content.Context;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.viewholders.BaseGroupViewHolder;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.bld.BldLoanRecordListResponseBean;

public class BldYearItemViewHolder extends BaseGroupViewHolder {

    private TextView yearText;

    @Override
    public void setData(Object o, int position) {
        // The group item must be a BldLoanRecordListResponseBean; any other type throws
        // ClassCastException.
        bind((BldLoanRecordListResponseBean)o, position);
    }

    @Override
    public void expand() {

    }

    @Override
    public void collapse() {

    }

    @Override
    public BaseViewHolder<BldLoanRecordListResponseBean> getInstance() {
        // Returns a new, unbound header on the same context.
        return new BldYearItemViewHolder(getContext());
    }

    @Override
    protected int getRootViewId() {
        return AppResources.LayoutRes2.bm_item_year;
    }

    @Override
    public void onCreateView() {
        yearText = (TextView)findViewById(AppResources.IdRes2.bm_tv_year);
    }

    public BldYearItemViewHolder(Context context) {
        super(context);
    }

    public void bind(BldLoanRecordListResponseBean bean, int position) {
        // A null loanYear shows as empty text, which also clears the year left from a previous
        // bind of this row.
        yearText.setText(StringUtils.nullToEmpty(bean.loanYear));
    }

}
