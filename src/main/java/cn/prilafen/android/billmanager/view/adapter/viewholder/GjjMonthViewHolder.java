/*
 * Fills one row of a year's housing-fund detail list from a single record. recycle caches three
 * text views, and bind shows the record's description, deal time and net amount. The fields are
 * set only by recycle, so it must precede bind.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.model.bean.response.GjjDetailYear;

public class GjjMonthViewHolder extends BaseViewHolder<GjjDetailYear.RecordsBean> {


    private TextView descText;
    private TextView timeText;
    private TextView amountText;

    @Override
    protected int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_item_gjj_month;
    }

    @Override
    public void recycle() {
        descText = (TextView) findView(BillManagerResources.IdRes.bm_tv_status);
        timeText = (TextView) findView(BillManagerResources.IdRes.bm_tv_msg);
        amountText = (TextView) findView(BillManagerResources.IdRes.bm_tv_amount);
    }

    @Override
    public void bind(GjjDetailYear.RecordsBean recordsBean, int i) {
        // A null record leaves the row's texts as they were and does not clear them.
        if(recordsBean != null){
            descText.setText(recordsBean.description);
            timeText.setText(recordsBean.getDealTime());
            // The net amount is income minus outcome before formatting, for example income 500 and
            // outcome 120 give MoneyFormatter.format(380).
            amountText.setText(MoneyFormatter.format(recordsBean.income - recordsBean.outcome));
        }
    }

    @Override
    public BaseViewHolder<GjjDetailYear.RecordsBean> createHolder() {
        return new GjjMonthViewHolder(context);
    }

    public GjjMonthViewHolder(Context context) {
        super(context);
    }
}
