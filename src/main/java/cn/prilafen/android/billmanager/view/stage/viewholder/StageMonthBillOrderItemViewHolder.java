/*
 * Binds one installment order of a monthly bill into a list row with a product title, a stage
 * counter and an amount. getRootViewId names the layout and onCreateView caches its child views,
 * so onCreateView must run before bind. setData casts each item and forwards it to bind, and
 * getInstance returns a new, unbound holder of the same kind.
 */
package cn.prilafen.android.billmanager.view.stage.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources.IdRes;
import cn.prilafen.android.billmanager.AppResources.LayoutRes;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.stage.StageMonthBill;

public class StageMonthBillOrderItemViewHolder extends BaseViewHolder {
    public StageMonthBillOrderItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return LayoutRes.bm_item_stage_month_bill_order;
    }

    private TextView title;
    private TextView stageInfo;
    private TextView amount;
    private View divider;
    @Override
    public void onCreateView() {
        title = (TextView) findViewById(IdRes.bm_tv_title);
        stageInfo = (TextView) findViewById(IdRes.bm_tv_stage_info);
        amount = (TextView) findViewById(IdRes.bm_tv_amount);
        divider = findViewById(IdRes.bm_view_line);

    }

    @Override
    public void setData(Object data, int position) {
        bind((StageMonthBill.OrderItem) data, position);
    }

    public void bind(StageMonthBill.OrderItem data, int position) {
        // The first row hides its divider, so separators appear only between rows.
        divider.setVisibility(position==0?View.GONE:View.VISIBLE);
        // The first product name is used only when the list exists, is not empty and its first
        // entry is non-empty. For example, names ["A","B","C"] give "A等3件商品", and a single name
        // ["A"] gives just "A".
        if(data.skuName!=null&&data.skuName.size()>0&&!TextUtils.isEmpty(data.skuName.get(0))){
            String skuname = data.skuName.get(0);
            if(data.skuName.size()>1){
                skuname+="等"+data.skuName.size()+"件商品";
            }
            title.setText(skuname);
        }else{
            // A null list, an empty list or an empty first name all fall back to this fixed label.
            title.setText("未知商品");
        }
        amount.setText(data.installmentAmount);
        // For example, installmentNumber 3 and tenor 12 give "第3/12期".
        stageInfo.setText(String.format("第%d/%d期",data.installmentNumber,data.tenor));
    }

    @Override
    public BaseViewHolder<StageMonthBill.OrderItem> getInstance() {
        return new StageMonthBillOrderItemViewHolder(getContext());
    }
}
