/*
 * Renders the collapsible month header of the repayment-record list. bindData shows the year, the
 * month and the month's total repaid amount. expand and collapse only swap the arrow icon between
 * up and down and change no other view. recycle caches the views and must run before any of these
 * methods.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentOrderMonthInfo;

public class RepayRecordMonthItemViewHolder extends BaseGroupViewHolder<RepaymentOrderMonthInfo> {

    private TextView monthText;
    private TextView yearText;
    private TextView amountText;
    private TextView repayTimeText;
    private ImageView arrowIcon;

    @Override
    protected int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_item_repayrecord_month;
    }

    @Override
    public void expand() {
        arrowIcon.setImageResource(BillManagerResources.DrawableRes2.bm_icon_up);
    }

    @Override
    public void collapse() {
        arrowIcon.setImageResource(BillManagerResources.DrawableRes2.bm_icon_down);
    }

    @Override
    public void recycle() {
        monthText = (TextView) findView(BillManagerResources.IdRes.bm_tv_month);
        yearText = (TextView) findView(BillManagerResources.IdRes.bm_tv_year);
        arrowIcon = (ImageView) findView(BillManagerResources.IdRes.bm_img_right);
        amountText = (TextView) findView(BillManagerResources.IdRes.bm_tv_repay_amount);
        repayTimeText = (TextView) findView(BillManagerResources.IdRes.bm_tv_repayment_time);
    }

    @Override
    public void bindData(RepaymentOrderMonthInfo info, int i) {
        yearText.setText(info.getYear());
        monthText.setText(info.getMonth());
        // totalRepaymentAmount arrives as text and is rounded to two decimals, for example "300"
        // becomes "300.00". null or non-numeric text makes parseDouble throw.
        amountText.setText(String.format("%.2f",Double.parseDouble(info.totalRepaymentAmount)));
    }

    public RepayRecordMonthItemViewHolder(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<RepaymentOrderMonthInfo> createHolder() {
        return new RepayRecordMonthItemViewHolder(getContext());
    }
}
