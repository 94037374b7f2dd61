/*
 * Renders a month header in the expandable repayment record list, with the year, month and total
 * repaid amount, plus an arrow that shows whether the group is open. onCreateView caches four
 * views from bm_item_repayrecord_month. bindMonth fills the texts, while expand and collapse only
 * swap the arrow icon.
 */
package cn.prilafen.android.billmanager.view.creditrepay.viewholder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources.DrawableRes;
import cn.prilafen.android.billmanager.AppResources.IdRes;
import cn.prilafen.android.billmanager.AppResources.LayoutRes;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.viewholders.BaseGroupViewHolder;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentOrderMonthInfo;

/**
 * 还款记录ExpandableList父项的ViewHolder
 */
public class RepayRecordMonthItemViewHolder extends BaseGroupViewHolder<RepaymentOrderMonthInfo> {

    private TextView amountText;// 总金额
    private TextView monthText;// 月份
    private TextView yearText;// 年份
    private ImageView arrowView;// 展开/折叠状态

    public RepayRecordMonthItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return LayoutRes.bm_item_repayrecord_month;
    }

    /**
     * Points the arrow up for an open group. bindMonth never touches the arrow, so its state comes
     * only from expand and collapse.
     */
    @Override
    public void expand() {
        arrowView.setImageResource(DrawableRes.bm_icon_up);
    }

    @Override
    public void collapse() {
        arrowView.setImageResource(DrawableRes.bm_icon_down);
    }

    @Override
    public void onCreateView() {
        monthText = (TextView) findViewById(IdRes.bm_tv_month);
        yearText = (TextView) findViewById(IdRes.bm_tv_year);
        arrowView = (ImageView) findViewById(IdRes.bm_img_right);
        amountText = (TextView) findViewById(IdRes.bm_tv_repay_amount);
    }

    /**
     * Year and month strings come from the info's getYear and getMonth, and MoneyFormatter formats
     * the total.
     */
    public void bindMonth(final RepaymentOrderMonthInfo info, int position) {
        yearText.setText(info.getYear());
        monthText.setText(info.getMonth());
        amountText.setText(MoneyFormatter.format(info.totalRepaymentAmount));
    }

    @Override
    public void setData(RepaymentOrderMonthInfo data, int position) {
        bindMonth(data, position);
    }

    /**
     * Returns a new group holder on the same Context, typed as BaseViewHolder.
     */
    @Override
    public BaseViewHolder<RepaymentOrderMonthInfo> getInstance() {
        return new RepayRecordMonthItemViewHolder(getContext());
    }
}
