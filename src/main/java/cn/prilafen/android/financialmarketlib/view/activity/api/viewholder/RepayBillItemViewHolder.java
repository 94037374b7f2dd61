/*
 * Binds one installment of a repayment bill into a list row, using a mode fixed at construction
 * that picks between pending and repaid labels and colors. The row at position 0 also shows a
 * section title instead of the separator line. initViews caches the four text views that bindData
 * fills on each call. createViewHolder produces a new holder carrying the same mode and period
 * total.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.R;
import cn.prilafen.android.financialmarketlib.common.util.AmountFormatter;
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRepayDetailResponse;

/**
 * @Description: 还款账单明细
 */

public class RepayBillItemViewHolder extends BaseViewHolder<ApiRepayDetailResponse.RepayBillItem> {

    // 0 为待还款，其余为已还款
    private int viewMode = 0;
    /**
     * Used as the denominator of the period label; the one-argument constructor leaves it at 0, so
     * that label then reads like "第3/0".
     */
    private int totalPeriods = 0;

    private TextView periodText;
    private TextView dateText;
    private TextView amountText;
    private TextView typeText;

    public RepayBillItemViewHolder(Context context) {
        super(context);
    }

    public RepayBillItemViewHolder(Context context, int viewMode, int totalPeriods) {
        super(context);
        this.viewMode = viewMode;
        this.totalPeriods = totalPeriods;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_vh_api_bill_list_item;
    }

    @Override
    public void initViews() {
        periodText = (TextView) findView(R.id.tv_period);
        dateText = (TextView) findView(R.id.tv_date);
        amountText = (TextView) findView(R.id.tv_amount);
        typeText = (TextView) findView(R.id.tv_type);
    }

    @Override
    public void bindData(ApiRepayDetailResponse.RepayBillItem item, int position) {
        // Only the first row carries the section title; every other row shows the separator
        // instead, and each branch sets both views explicitly.
        if (position == 0) {
            findView(R.id.tv_title).setVisibility(View.VISIBLE);
            findView(R.id.ll_margin_line).setVisibility(View.GONE);
            ((TextView) findView(R.id.tv_title)).setText(viewMode == 0 ? "待还款" : "已还款");
        } else {
            findView(R.id.tv_title).setVisibility(View.GONE);
            findView(R.id.ll_margin_line).setVisibility(View.VISIBLE);
        }

        // Example: periodNo 3 with totalPeriods 12 gives "第3/12".
        periodText.setText("第" + item.periodNo + "/" + totalPeriods);
        dateText.setText("还款日：" + item.repayDate);
        amountText.setText(AmountFormatter.format(item.repayAmount));

        // In pending mode only currentPeriod == 1 marks the installment as the current one; any
        // other value is labeled not yet due, and the text is dark.
        if (viewMode == 0) {
            if (item.currentPeriod == 1) {
                typeText.setText("本期");
            } else {
                typeText.setText("未到期");
            }
            typeText.setTextColor(Color.parseColor("#FF222222"));
        } else {
            // Status 0, 1 and 2 each map to a label; any other value leaves typeText with whatever
            // text it already held, though the gray color is still applied.
            switch (item.status) {
                case 0:
                    typeText.setText("未到期");
                    break;
                case 1:
                    typeText.setText("已结清");
                    break;
                case 2:
                    typeText.setText("还款中");
                    break;
            }
            typeText.setTextColor(Color.parseColor("#FF999999"));
        }
    }

    @Override
    public BaseViewHolder<ApiRepayDetailResponse.RepayBillItem> createViewHolder() {
        // Passes on viewMode and totalPeriods so the new holder labels rows the same way as this
        // one.
        return new RepayBillItemViewHolder(getContext(), viewMode, totalPeriods);
    }
}
