package cn.prilafen.dnh.bill.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.bill.activity.RepaidHostActivity;
import cn.prilafen.dnh.model.beans.BillSummary;
import cn.prilafen.dnh.util.AmountFormat;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

/**
 * 账单详情的已还金额；点开看该月的已还明细
 */
public class PaidAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    private BillSummary summary;

    public PaidAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    public void setData(BillSummary summary) {
        this.summary = summary;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.dnh_item_bill_paid, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        holder.setText(R.id.tv_paid_amount, context.getString(R.string.total_aready_paid, AmountFormat.format(summary.totalPaid)));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RepaidHostActivity.class);
                intent.putExtra("bill_month", summary.stateMentMonth);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return summary == null ? 0 : 1;
    }
}
