package cn.prilafen.tqh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.model.beans.LoanRecord;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 用款记录列表；点一条即把该记录作为事件发出（LoanRecordFragment 据此查用款详情）
 */
public class LoanRecordAdapter extends RecyclerView.Adapter<LoanRecordAdapter.RecordHolder> {

    private final LayoutInflater inflater;
    private final List<LoanRecord> records = new ArrayList<>();

    public LoanRecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<LoanRecord> list) {
        records.clear();
        if (list != null) {
            records.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<LoanRecord> list) {
        if (list != null) {
            records.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(inflater.inflate(TqhResources.Layouts.tqh_item_bill_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        final LoanRecord record = records.get(position);
        holder.amount.setText(record.loanAmount);
        holder.date.setText(record.loanDate);
        holder.status.setText(record.statusDesc);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(record);
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView amount;
        final TextView date;
        final TextView status;

        RecordHolder(View itemView) {
            super(itemView);
            amount = (TextView) itemView.findViewById(TqhResources.Ids.tv_record_amount);
            date = (TextView) itemView.findViewById(TqhResources.Ids.tv_record_date);
            status = (TextView) itemView.findViewById(TqhResources.Ids.tv_record_status);
        }
    }
}
