/*
 * Renders one installment period of a loan. It shows the stage as "number/total期", an optional
 * message, the remaining balance for the current period only, the repayment day, the amount, and a
 * status whose colour is chosen by its exact text. recycle must run first to resolve the six text
 * views that bind writes to.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.common.util.StringChecker;
import cn.prilafen.android.billmanager.model.bean.response.DnhDetailInfoNext;

public class DnhDetailViewHolder extends BaseViewHolder {

    private TextView stageView;
    private TextView msgView;
    private TextView balanceView;
    private TextView repaymentDayView;
    private TextView repaymentView;
    private TextView statusView;


    public DnhDetailViewHolder(Context context) {
        super(context);
    }

    /**
     * Assigns each view field that bind reads.
     */
    @Override
    public void recycle() {
        stageView = (TextView) findView(BillManagerResources.IdRes.tv_stage);
        msgView = (TextView) findView(BillManagerResources.IdRes.tv_msg);
        balanceView = (TextView) findView(BillManagerResources.IdRes.tv_balance);
        repaymentDayView = (TextView) findView(BillManagerResources.IdRes.tv_repayment_day);
        repaymentView = (TextView) findView(BillManagerResources.IdRes.tv_repayment);
        statusView = (TextView) findView(BillManagerResources.IdRes.tv_status);

    }

    @Override
    public void bind(Object data, int position) {
        DnhDetailInfoNext.itemInfo info = (DnhDetailInfoNext.itemInfo) data;

        // For example, installmentNumber 3 and tenor 12 give "3/12期".
        stageView.setText(info.installmentNumber + "/" + info.tenor + "期");
        // msgView is made visible only when periodLoanMsg has text. Otherwise it is hidden.
        if (!StringChecker.isEmpty(info.periodLoanMsg)) {
            msgView.setVisibility(View.VISIBLE);
            msgView.setText(info.periodLoanMsg);
        } else {
            msgView.setVisibility(View.GONE);
        }

        // GONE also removes the row's space, so periods other than the current one lay out without
        // the balance line.
        if (info.isCurrentPeriod) { //当期显示本期剩余应还，否则不展示
            balanceView.setVisibility(View.VISIBLE);
            balanceView.setText("本期剩余应还：" + info.balance);
        } else {
            balanceView.setVisibility(View.GONE);
        }

        repaymentDayView.setText("还款日：" + info.repaymentDay);
        // currentRepayment is shown as received, with no money formatting.
        repaymentView.setText(info.currentRepayment);
        statusView.setText(info.statusMsg);
        // Only these three exact strings change the colour. Any other statusMsg keeps the colour
        // an earlier bind of this holder set.
        if ("已还款".equals(info.statusMsg)) {//9BDE18
            statusView.setTextColor(Color.parseColor("#9BDE18"));
        } else if ("已逾期".equals(info.statusMsg)) {//FF5B3F
            statusView.setTextColor(Color.parseColor("#FF5B3F"));
        } else if ("待还款".equals(info.statusMsg)) {//999999
            statusView.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public BaseViewHolder<DnhDetailInfoNext.itemInfo> createHolder() {
        return new DnhDetailViewHolder(getContext());
    }

    @Override
    protected int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_item_dnh_installment;
    }


}
