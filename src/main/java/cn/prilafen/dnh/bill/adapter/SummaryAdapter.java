package cn.prilafen.dnh.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.model.beans.BillSummary;
import cn.prilafen.dnh.util.AmountFormat;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

/**
 * 账单详情头部：账单月、本期应还、状态与还款日；可还款时显示"去还款"
 */
public class SummaryAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    private BillSummary summary;
    private boolean canRepay;
    private View.OnClickListener repayClickListener;

    public SummaryAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    public void setData(BillSummary summary, boolean canRepay, View.OnClickListener repayClickListener) {
        this.summary = summary;
        this.canRepay = canRepay;
        this.repayClickListener = repayClickListener;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.dnh_item_bill_summary, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        if (summary == null) {
            holder.setText(R.id.tv_bill_month, "");
            holder.setText(R.id.tv_bill_amount, context.getString(R.string.dnh_stages_rmb, "0.00"));
            holder.setText(R.id.tv_bill_status, "");
        } else {
            holder.setText(R.id.tv_bill_month, summary.stateMentMonth);
            holder.setText(R.id.tv_bill_amount, context.getString(R.string.dnh_stages_rmb, AmountFormat.format(summary.billAmount)));
            holder.setText(R.id.tv_bill_status, summary.statusText);
        }
        holder.setVisible(R.id.btn_repay, canRepay);
        holder.findView(R.id.btn_repay).setOnClickListener(repayClickListener);
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
