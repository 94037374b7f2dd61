package cn.prilafen.tqh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.model.response.LoanStageOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * 各期列表（用款详情、账单分期共用）：期数、应还日、金额、状态
 */
public class StageListAdapter extends RecyclerView.Adapter<StageListAdapter.StageHolder> {

    private final LayoutInflater inflater;
    private final List<LoanStageOutput.Stage> stages = new ArrayList<>();

    public StageListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<LoanStageOutput.Stage> list) {
        stages.clear();
        if (list != null) {
            stages.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public StageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StageHolder(inflater.inflate(TqhResources.Layouts.tqh_item_loan_stage, parent, false));
    }

    @Override
    public void onBindViewHolder(StageHolder holder, int position) {
        LoanStageOutput.Stage stage = stages.get(position);
        holder.period.setText(stage.period);
        holder.date.setText(stage.repayDate);
        holder.amount.setText(stage.amount);
        holder.status.setText(stage.statusDesc);
    }

    @Override
    public int getItemCount() {
        return stages.size();
    }

    static class StageHolder extends RecyclerView.ViewHolder {
        final TextView period;
        final TextView date;
        final TextView amount;
        final TextView status;

        StageHolder(View itemView) {
            super(itemView);
            period = (TextView) itemView.findViewById(TqhResources.Ids.tv_stage_period);
            date = (TextView) itemView.findViewById(TqhResources.Ids.tv_stage_date);
            amount = (TextView) itemView.findViewById(TqhResources.Ids.tv_stage_amount);
            status = (TextView) itemView.findViewById(TqhResources.Ids.tv_stage_status);
        }
    }
}
