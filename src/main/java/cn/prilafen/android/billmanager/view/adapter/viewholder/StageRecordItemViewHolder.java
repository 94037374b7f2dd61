/*
 * Shows one purchase inside an installment period: the booking date, installment count,
 * installment total and item name. recycle caches the four text views and must run before
 * bindData. It is a plain row holder without expand or collapse.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.common.util.StringChecker;
import cn.prilafen.android.billmanager.model.bean.response.StageBillDetailResponseBean;

public class StageRecordItemViewHolder extends BaseViewHolder<StageBillDetailResponseBean
        .OrderItem> {

    private TextView dateText;
    private TextView stageText;
    private TextView amountText;
    private TextView nameText;

    @Override
    protected int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_item_stages_month_items;
    }

    @Override
    public void recycle() {
        dateText = (TextView) findView(BillManagerResources.IdRes.bm_tv_date);
        stageText = (TextView) findView(BillManagerResources.IdRes.bm_tv_stage);
        nameText = (TextView) findView(BillManagerResources.IdRes.bm_tv_name);
        amountText = (TextView) findView(BillManagerResources.IdRes.bm_tv_amount);
    }

    @Override
    public void bindData(StageBillDetailResponseBean.OrderItem item, int i) {
        // The date is shown only for non-empty bookingTime, and only the text before the first space
        // is kept, for example "a b" becomes "a购买".
        if (!StringChecker.isEmpty(item.bookingTime)) {
            dateText.setText(item.bookingTime.split(" ")[0] + "购买");
        } else {
            // Clearing the text here means an empty bookingTime never leaves a date from an
            // earlier bind on the row.
            dateText.setText("");
        }
        // The installment count gets a "期" suffix, for example 12 becomes "12期".
        stageText.setText(item.installmentNumber + "期");
        amountText.setText(item.installmentTotal);
        nameText.setText(item.skuName);
    }

    @Override
    public BaseViewHolder<StageBillDetailResponseBean.OrderItem> createHolder() {
        return new StageRecordItemViewHolder(getContext());
    }

    public StageRecordItemViewHolder(Context context) {
        super(context);
    }
}
