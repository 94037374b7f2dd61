/*
 * Binds one withholding entry to a two-text row: a label fixed at construction ("逾期金额" for
 * overdue, "还款金额" otherwise) and the formatted repayAmount.
 */
package cn.prilafen.android.billmanager.view.bfloanbill.viewholer;

import android.content.Context;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfMultiRepayResponseBean;

public class MultiRepayViewHolder extends BaseViewHolder {

    private TextView nameView;
    private TextView amountView;
    /**
     * Fixed for the holder's lifetime and passed on by getInstance, so every row built from one
     * prototype shows the same label.
     */
    private boolean isOverdue;

    @Override
    public void setData(Object item, int position) {
        // The adapter must pass a MultiWithHolding, otherwise the cast throws.
        BfMultiRepayResponseBean.MultiWithHolding data = (BfMultiRepayResponseBean.MultiWithHolding) item;
        bind(data, position);
    }

    public MultiRepayViewHolder(Context context, boolean isOverdue) {
        super(context);
        this.isOverdue = isOverdue;
    }

    @Override
    public BaseViewHolder<BfMultiRepayResponseBean.MultiWithHolding> getInstance() {
        return new MultiRepayViewHolder(getContext(), isOverdue);
    }

    @Override
    public void onCreateView() {
        nameView = (TextView) findViewById(R.id.tv_name);
        amountView = (TextView) findViewById(R.id.tv_amount);
    }

    public void bind(BfMultiRepayResponseBean.MultiWithHolding item, int pos) {
        // The label depends only on the constructor flag, not on the item; one list is either all
        // overdue or all repayment rows.
        nameView.setText(isOverdue ? "逾期金额" : "还款金额");
        amountView.setText(MoneyFormatter.formatMoney(item.repayAmount));
    }

    @Override
    protected int getRootViewId() {
        return R.layout.bf_item_multi_repay;
    }
}
