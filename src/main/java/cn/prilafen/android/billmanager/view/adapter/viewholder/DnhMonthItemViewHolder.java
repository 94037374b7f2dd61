/*
 * Header row of an expandable month group. bind shows the month's bill name, the statement cycle
 * with its separators rewritten, the rounded repayment amount, and a status text and colour taken
 * from repaymentFlag. expand and collapse only swap the arrow icon between up and down. recycle
 * must resolve the five views before any of these run.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.model.bean.response.DnhDetailInfo;

public class DnhMonthItemViewHolder extends BaseGroupViewHolder {
    private TextView nameView;
    private TextView timeView;
    private TextView amountView;
    private TextView statusView;
    private ImageView arrowView;

    public DnhMonthItemViewHolder(Context context) {
        super(context);
    }

    @Override
    public void recycle() {
        nameView = (TextView) findView(BillManagerResources.IdRes.tv_name);
        timeView = (TextView) findView(BillManagerResources.IdRes.tv_time);
        amountView = (TextView) findView(BillManagerResources.IdRes.tv_amount);
        statusView = (TextView) findView(BillManagerResources.IdRes.tv_status);
        arrowView = (ImageView) findView(BillManagerResources.IdRes.iv_right);
    }

    @Override
    public void bind(Object data, int position) {
        DnhDetailInfo.DnhBillInfo info = (DnhDetailInfo.DnhBillInfo) data;

        // The month value is followed by "账单" to form the row name.
        nameView.setText(info.getMonth() + "账单");

        // The order matters: every "-" becomes "/" first, and then "#" becomes "-". For example,
        // "a-b#c-d" becomes "a/b-c/d". Swapping the two calls would turn the new "-" into "/" as
        // well. A null statementCycle throws NullPointerException.
        timeView.setText(info.statementCycle.replaceAll("-", "/").replace("#", "-"));

        // currentRepayment times 100 goes to the long overload, e.g. 12.5 becomes 1250. The value
        // is rounded to the nearest cent.
        Double centAmount = info.currentRepayment * 100;
        amountView.setText(MoneyFormatter.format(Math.round(centAmount)));

        // Flags 1 and 2 share the pending text and colour. Any other flag leaves statusView as an
        // earlier bind set it.
        switch (info.repaymentFlag) {
            case 1:
            case 2://待还款
                statusView.setText("待还款");
                statusView.setTextColor(Color.parseColor("#999999"));
                break;
            case 3://已还款
                statusView.setText("已还款");
                statusView.setTextColor(Color.parseColor("#9BDE18"));
                break;
            case 4://逾期
                statusView.setText("已逾期");
                statusView.setTextColor(Color.parseColor("#FF5B3F"));
                break;
            default:
                break;
        }
    }

    /**
     * Changes only the arrow image, not any bound data.
     */
    @Override
    public void expand() {
        arrowView.setImageResource(BillManagerResources.DrawableRes.bm_icon_up);
    }

    @Override
    public void collapse() {
        arrowView.setImageResource(BillManagerResources.DrawableRes.bm_icon_down);
    }

    @Override
    public BaseViewHolder<DnhDetailInfo.DnhBillInfo> createHolder() {
        return new DnhMonthItemViewHolder(getContext());
    }

    @Override
    protected int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_item_dnh_month;
    }
}
