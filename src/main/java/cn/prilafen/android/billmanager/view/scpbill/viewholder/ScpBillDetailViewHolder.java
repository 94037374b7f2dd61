/*
 * Binds one transaction row of a bill detail list: description, accounting date and a signed,
 * coloured amount.
 */
package cn.prilafen.android.billmanager.view.scpbill.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.scp.ScpBillInfo;

public class ScpBillDetailViewHolder extends BaseViewHolder {
    private TextView nameView;
    private TextView dateView;
    private TextView valueView;

    @Override
    public void setData(Object o, int position) {
        // Casts to ScpBillInfo, so the adapter must only hand this holder items of that type; any
        // other type throws ClassCastException.
        bindItem((ScpBillInfo) o, position);
    }

    public ScpBillDetailViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return AppResources.LayoutRes2.bf_item_scp_bill_detail;
    }

    @Override
    public void onCreateView() {
        this.nameView = (TextView) findViewById(AppResources.IdRes2.bm_tv_name);
        this.dateView = (TextView) findViewById(AppResources.IdRes2.bm_tv_date);
        this.valueView = (TextView) findViewById(AppResources.IdRes2.bm_tv_value);
    }

    public void bindItem(ScpBillInfo item, int position) {
        this.nameView.setText(StringUtils.orEmpty(item.txnDesc));
        this.dateView.setText(StringUtils.orEmpty(item.acctDate));
        // A txnDrcr of 0 prefixes a minus and colours the amount #92E517; every other value shows
        // the amount unchanged in #222222. For example, txnAmt "35.00" with txnDrcr 0 displays
        // "-35.00", and with txnDrcr 1 it displays "35.00".
        if (item.txnDrcr == 0) {
            this.valueView.setText("-" + StringUtils.orEmpty(item.txnAmt));
            this.valueView.setTextColor(Color.parseColor("#92E517"));
        } else {
            this.valueView.setText(StringUtils.orEmpty(item.txnAmt));
            this.valueView.setTextColor(Color.parseColor("#222222"));
        }
    }

    @Override
    public BaseViewHolder<ScpBillInfo> getInstance() {
        return new ScpBillDetailViewHolder(this.getContext());
    }
}
