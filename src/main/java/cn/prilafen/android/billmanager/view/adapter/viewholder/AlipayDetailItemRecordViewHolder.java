/*
 * Renders one income or expense record inside a month of the Alipay bill detail. recycle looks up
 * the four TextViews in the bm_item_alipay_month_item layout. bind fills them from the record.
 * createHolder builds a new holder with the same context. bind dereferences the fields that
 * recycle assigns, so recycle must run first.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.model.bean.response.AlipayBillDetailReponseBean;

public class AlipayDetailItemRecordViewHolder extends BaseViewHolder<AlipayBillDetailReponseBean.AlipayBillRecordItem> {
    private TextView dateText;
    private TextView msgText;
    private TextView statusText;
    private TextView amountText;

    @Override
    public final void bind(AlipayBillDetailReponseBean.AlipayBillRecordItem data, int position) {
        this.dateText.setText(data.getTime());
        this.msgText.setText(data.title);
        // The amount passes through MoneyFormatter, while the title and time are shown as given.
        this.amountText.setText(MoneyFormatter.format(data.amount));

        // Type 0 is income, shown with a down arrow in green, and type 1 is expense, shown with an
        // up arrow in orange. Any other type leaves statusText's text and colour as they already
        // were.
        switch (data.type) {
            case 0: // 收入
                this.statusText.setText("收入↓");
                this.statusText.setTextColor(getContext().getResources().getColor(R.color.bm_green_98de18));
                break;
            case 1: // 支出
                this.statusText.setText("支出↑");
                this.statusText.setTextColor(getContext().getResources().getColor(R.color.bm_color_orange));
                break;
        }

    }

    public AlipayDetailItemRecordViewHolder(Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.bm_item_alipay_month_item;
    }

    @Override
    public final void recycle() {
        this.dateText = (TextView) findView(R.id.bm_tv_date);
        this.msgText = (TextView) findView(R.id.bm_tv_msg);
        this.statusText = (TextView) findView(R.id.bm_tv_status);
        this.amountText = (TextView) findView(R.id.bm_tv_amount);
    }

    @Override
    public final BaseViewHolder<AlipayBillDetailReponseBean.AlipayBillRecordItem> createHolder() {
        return new AlipayDetailItemRecordViewHolder(getContext());
    }
}
