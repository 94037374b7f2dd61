package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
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

    @Override
    public final void bindData(QueryBillDetailListReponseBean.BillRecordInfo data, int position) {
        // Positive amounts are green and negative ones orange. Zero keeps the previous colour.
        // Double.valueOf throws on null or non-numeric text.
        if (Double.valueOf(data.amountMoney) > 0) {
            amountText.setTextColor(Color.parseColor("#9BDE18"));
        } else if (Double.valueOf(data.amountMoney) < 0) {
            amountText.setTextColor(Color.parseColor("#FF8827"));
        }
        this.amountText.setText(MoneyFormatter.format(data.amountMoney));
        this.nameText.setText(data.desc);
        // This takes characters 5 to 9 of a "yyyy-MM-dd HH:mm" style string, which gives "MM-dd".
        // Only strings longer than 10 characters are cut. Shorter ones leave the date text as it
        // was.
        if (data.transDate.length() > 10) {
            this.dateText.setText(data.transDate.substring(5,10));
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
    }
}
