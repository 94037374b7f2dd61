package cn.prilafen.dnh.bill.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.model.beans.MonthBillsInfo;
import cn.prilafen.dnh.util.AmountFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史账单：每月一行（月份、金额、状态），点一行回调它的位置
 */
public class MonthBillsAdapter extends RecyclerView.Adapter<BaseViewHolder2> {

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private final Context context;
    private final List<MonthBillsInfo> bills = new ArrayList<>();
    private final OnItemClickListener listener;

    public MonthBillsAdapter(Context context, List<MonthBillsInfo> bills, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        setData(bills);
    }

    public void setData(List<MonthBillsInfo> data) {
        List<MonthBillsInfo> copy = data == null ? new ArrayList<MonthBillsInfo>() : new ArrayList<>(data);
        bills.clear();
        bills.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.dnh_item_month_bill, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder2 holder, int position) {
        MonthBillsInfo info = bills.get(position);
        holder.setText(R.id.tv_bill_month, info.month);
        holder.setText(R.id.tv_bill_amount, context.getString(R.string.dnh_stages_rmb, AmountFormat.format(info.amount)));
        holder.setText(R.id.tv_bill_status, info.statusText);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }
}
