package cn.prilafen.android.cash.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.adapter.base.CardViewHolder;
import cn.prilafen.android.cash.adapter.base.SimpleListAdapter;
import cn.prilafen.android.cash.bean.QuotaInstallment;
import cn.prilafen.android.cash.bean.QuotaPayOutput;

/**
 * The instalment options: each row shows the first period's amount and the number of periods; the
 * chosen row is ticked and shows the option's total and a link to its plan.
 */
public class StageAdapter extends SimpleListAdapter<QuotaPayOutput> {

    public interface OnStageSelectListener {
        /** the plan of the chosen option is asked for */
        void onStageSelected();
    }

    private int selectedPosition = -1;
    private String totalAmount;
    private OnStageSelectListener onStageSelectListener;

    public StageAdapter(Context context, int layoutId, List<QuotaPayOutput> stages) {
        super(context, layoutId, stages);
    }

    public void setOnStageSelectListener(OnStageSelectListener listener) {
        this.onStageSelectListener = listener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public boolean hasSelected() {
        return getSelectedItem() != null;
    }

    public QuotaPayOutput getSelectedItem() {
        return getItem(selectedPosition);
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(CardViewHolder holder, QuotaPayOutput item, int position) {
        if (item == null) {
            return;
        }
        QuotaInstallment first = item.installmentList == null || item.installmentList.isEmpty()
                ? null : item.installmentList.get(0);
        String each = first == null || first.total == null ? "" : first.total;
        holder.setText(R.id.tv_stage_amount, context.getString(R.string.cash_stage_each_period, each, item.tenor));
        boolean selected = position == selectedPosition;
        holder.setVisible(R.id.iv_stage_select, selected);
        holder.setVisible(R.id.tv_stage_total, selected && totalAmount != null);
        holder.setText(R.id.tv_stage_total, context.getString(R.string.cash_stage_total, totalAmount));
        holder.setVisible(R.id.tv_stage_detail, selected && onStageSelectListener != null);
        holder.setOnClickListener(R.id.tv_stage_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStageSelectListener != null) {
                    onStageSelectListener.onStageSelected();
                }
            }
        });
    }
}
