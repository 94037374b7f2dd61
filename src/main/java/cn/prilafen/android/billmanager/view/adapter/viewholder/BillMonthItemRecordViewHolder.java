package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.model.bean.response.QueryBillDetailListReponseBean;

public class BillMonthItemRecordViewHolder extends BaseViewHolder<QueryBillDetailListReponseBean.BillRecordInfo> {

    private TextView dateText;
    private TextView nameText;
    private TextView amountText;
    private ColorStateList defaultAmountColors;

    @Override
    public final void bindData(QueryBillDetailListReponseBean.BillRecordInfo data, int position) {
        // Positive amounts are green and negative ones orange. Zero uses the layout's colour.
        // Double.valueOf throws on null or non-numeric text.
        if (Double.valueOf(data.amountMoney) > 0) {
            amountText.setTextColor(Color.parseColor("#9BDE18"));
        } else if (Double.valueOf(data.amountMoney) < 0) {
            amountText.setTextColor(Color.parseColor("#FF8827"));
        } else {
            amountText.setTextColor(defaultAmountColors);
        }
        this.amountText.setText(MoneyFormatter.format(data.amountMoney));
        this.nameText.setText(data.desc);
        // This takes characters 5 to 9 of a "yyyy-MM-dd HH:mm" style string, which gives "MM-dd".
        // Only strings longer than 10 characters are cut. Shorter ones are shown as they are.
        if (data.transDate.length() > 10) {
            this.dateText.setText(data.transDate.substring(5,10));
        } else {
            this.dateText.setText(data.transDate);
        }
    }

    public BillMonthItemRecordViewHolder(Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.bm_item_bill_month_detail;
    }

    @Override
    public final BaseViewHolder<QueryBillDetailListReponseBean.BillRecordInfo> createHolder() {
        return new BillMonthItemRecordViewHolder(getContext());
    }

    @Override
    public final void recycle() {
        this.nameText = (TextView) findView(R.id.tv_name);
        this.dateText = (TextView) findView(R.id.tv_date);
        this.amountText = (TextView) findView(R.id.tv_amount);
        this.defaultAmountColors = amountText.getTextColors();
    }
}
