package cn.prilafen.dnh.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.dnh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款申请的期数：每期一项，选中项高亮；点一项回调（fromRecyclerView 为 true，列表随之滑到该项）
 */
public class RepayPeriodAdapter extends RecyclerView.Adapter<RepayPeriodAdapter.PeriodHolder> {

    public interface OnPlanSelectedListener {
        void onPlanSelected(int index, boolean fromRecyclerView);
    }

    private final List<String> periods = new ArrayList<>();
    private int selectedIndex;
    private OnPlanSelectedListener listener;

    public void setPeriods(List<String> periods) {
        List<String> copy = new ArrayList<>(periods);
        this.periods.clear();
        this.periods.addAll(copy);
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setOnPlanSelectedListener(OnPlanSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public PeriodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PeriodHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dnh_item_repay_period, parent, false));
    }

    @Override
    public void onBindViewHolder(final PeriodHolder holder, int position) {
        holder.text.setText(holder.itemView.getContext().getString(R.string.repay_installment_tenor, periods.get(position)));
        holder.itemView.setSelected(position == selectedIndex);
        holder.text.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                setSelectedIndex(index);
                if (listener != null) {
                    listener.onPlanSelected(index, true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return periods.size();
    }

    static final class PeriodHolder extends RecyclerView.ViewHolder {
        final TextView text;

        PeriodHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
