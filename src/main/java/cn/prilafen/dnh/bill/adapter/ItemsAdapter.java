package cn.prilafen.dnh.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.model.beans.BillSummary;
import cn.prilafen.dnh.util.AmountFormat;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单明细：每笔一行
 */
public class ItemsAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    private final List<BillSummary.BillItem> items = new ArrayList<>();

    public ItemsAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    public void setData(BillSummary summary) {
        items.clear();
        if (summary != null && summary.items != null) {
            items.addAll(summary.items);
        }
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.dnh_item_bill_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        BillSummary.BillItem item = items.get(position);
        holder.setText(R.id.tv_item_title, item.title);
        holder.setText(R.id.tv_item_date, item.date);
        holder.setText(R.id.tv_item_amount, context.getString(R.string.dnh_stages_rmb, AmountFormat.format(item.amount)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
