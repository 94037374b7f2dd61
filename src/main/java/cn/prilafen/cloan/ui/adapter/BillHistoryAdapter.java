package cn.prilafen.cloan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.model.beans.MonthBillsInfo;
import cn.prilafen.cloan.util.MonthFormatter;

import java.util.List;

/**
 * 历史账单：每月一行（月份、金额、状态），按年分组的头由 StickySectionDecoration 画
 */
public class BillHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private List<MonthBillsInfo> bills;
    private final OnItemClickListener listener;

    public BillHistoryAdapter(Context context, List<MonthBillsInfo> bills, OnItemClickListener listener) {
        this.context = context;
        this.bills = bills;
        this.listener = listener;
    }

    public void refresh(List<MonthBillsInfo> bills) {
        this.bills = bills;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(AppResources.Layout.cloan_item_history_bill, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MonthBillsInfo info = bills.get(position);
        ((TextView) holder.itemView.findViewById(AppResources.Id.tv_month)).setText(MonthFormatter.formatMonth(info.getBillMonth()));
        ((TextView) holder.itemView.findViewById(AppResources.Id.tv_amount)).setText(info.getBalance());
        ((TextView) holder.itemView.findViewById(AppResources.Id.tv_status)).setText(info.getStatusMsg());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return bills == null ? 0 : bills.size();
    }
}
