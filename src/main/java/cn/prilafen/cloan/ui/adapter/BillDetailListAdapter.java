package cn.prilafen.cloan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.model.beans.BillDetailBean;
import cn.prilafen.cloan.model.response.BillDetailOutput;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

/**
 * 账单明细：一块卡片，里面每笔明细一行（名称、时间、金额）
 */
public final class BillDetailListAdapter extends DelegateAdapter.Adapter {

    private final Context context;
    private final LayoutHelper layoutHelper;
    public BillDetailOutput billDetail;
    public boolean hasData;

    public BillDetailListAdapter(Context context, SingleLayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    public void setBillDetail(BillDetailOutput billDetail) {
        this.billDetail = billDetail;
        hasData = true;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(AppResources.Layout.cloan_view_bill_detail_list, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout list = (LinearLayout) holder.itemView.findViewById(AppResources.Id.ll_bill_items);
        list.removeAllViews();
        if (!hasData || billDetail == null || billDetail.items == null) {
            return;
        }
        for (BillDetailBean item : billDetail.items) {
            View row = LayoutInflater.from(context).inflate(AppResources.Layout.cloan_item_bill_detail, list, false);
            ((TextView) row.findViewById(AppResources.Id.tv_title)).setText(item.title);
            ((TextView) row.findViewById(AppResources.Id.tv_time)).setText(item.handleTime);
            ((TextView) row.findViewById(AppResources.Id.tv_amount)).setText(item.amount);
            list.addView(row);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
