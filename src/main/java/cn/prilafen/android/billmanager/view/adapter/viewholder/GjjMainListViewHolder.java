/*
 * Fills one row of a housing-fund list from a GjjInfo. recycle looks up four text views in the row
 * layout and keeps them in fields, and bind writes the name, balance, status and monthly payment
 * into them. recycle must run before bind, because bind dereferences those fields.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.response.GjjInfo;

public class GjjMainListViewHolder extends BaseViewHolder<GjjInfo> {

    private TextView nameText;
    private TextView balanceText;
    private TextView statusText;
    private TextView monthPayText;

    @Override
    protected int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_item_gjj_main;
    }

    @Override
    public void recycle() {
        nameText = (TextView) findView(BillManagerResources.IdRes.bm_tv_gjj_username);
        balanceText = (TextView) findView(BillManagerResources.IdRes.bm_tv_gjj_balance);
        statusText = (TextView) findView(BillManagerResources.IdRes.bm_tv_gjj_status);
        monthPayText = (TextView) findView(BillManagerResources.IdRes.bm_tv_month_pay);
    }

    @Override
    public void bind(GjjInfo gjjInfo, int i) {
        nameText.setText(gjjInfo.name);
        balanceText.setText(gjjInfo.getBalance());
        statusText.setText(gjjInfo.getStatus());
        // getStatusColorRes supplies a color resource ID, and getColor resolves it to an actual
        // color value before setTextColor applies it, since setTextColor takes a color, not a
        // resource ID.
        statusText.setTextColor(context.getResources().getColor(gjjInfo.getStatusColorRes()));
        monthPayText.setText(gjjInfo.getMonthPay());
    }

    @Override
    public BaseViewHolder<GjjInfo> createHolder() {
        return new GjjMainListViewHolder(context);
    }

    public GjjMainListViewHolder(Context context) {
        super(context);
    }
}
