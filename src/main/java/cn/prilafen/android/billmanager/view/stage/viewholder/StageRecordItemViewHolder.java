/*
 * Binds one purchase record under a monthly installment bill: purchase date, number of
 * installments, installment total and product name. onCreateView caches the views that bind then
 * fills, and the top spacer is hidden for the first row only.
 */
package cn.prilafen.android.billmanager.view.stage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources.IdRes;
import cn.prilafen.android.billmanager.AppResources.LayoutRes;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.stage.StageBillDetailResponse;

public class StageRecordItemViewHolder extends BaseViewHolder {

    public StageRecordItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return LayoutRes.bm_item_stages_month_items;
    }

    private TextView date;
    private TextView stage;
    private TextView amount;
    private TextView name;
    private View marginView;

    @Override
    public void onCreateView() {
        date = (TextView) findViewById(IdRes.bm_tv_date);
        stage = (TextView) findViewById(IdRes.bm_tv_stage);
        name = (TextView) findViewById(IdRes.bm_tv_name);
        amount = (TextView) findViewById(IdRes.bm_tv_amount);
        marginView = findViewById(IdRes.view_margin);
    }

    @Override
    public void setData(Object data, int position) {
        bind((StageBillDetailResponse.OrderItem) data, position);
    }

    public void bind(StageBillDetailResponse.OrderItem data, int position) {
        // Only the text before the first space is kept, so "X Y" shows as "X购买". A null or empty
        // time shows "- -" instead.
        if (!StringUtils.isEmpty(data.bookingTime)) {
            date.setText(data.bookingTime.split(" ")[0] + "购买");
        } else {
            date.setText("- -");
        }

        // For example, installmentNumber 12 gives "12期".
        stage.setText(data.installmentNumber + "期");
        // safeText wraps both values before they are shown.
        amount.setText(StringUtils.safeText(data.installmentTotal));
        name.setText(StringUtils.safeText(data.skuName));
        // The spacer is set both ways on every bind, so a reused holder never keeps the previous
        // row's state.
        if(position==0){
            marginView.setVisibility(View.GONE);
        }else{
            marginView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public BaseViewHolder<StageBillDetailResponse.OrderItem> getInstance() {
        return new StageRecordItemViewHolder(getContext());
    }
}
