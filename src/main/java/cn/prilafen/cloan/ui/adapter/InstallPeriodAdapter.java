package cn.prilafen.cloan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.model.beans.InstallInfo;
import cn.prilafen.cloan.ui.commonview.PlanViewHolder;
import cn.prilafen.cloan.ui.commonview.expandablerecyclerview.bean.RecyclerViewData;

import java.util.List;

/**
 * 每期一行（期数、月供、本金、利息），点开显示这一期的金额说明
 */
public class InstallPeriodAdapter extends RecyclerView.Adapter<PlanViewHolder> {

    private final Context context;
    private final List<RecyclerViewData> periods;

    public InstallPeriodAdapter(Context context, List<RecyclerViewData> periods) {
        this.context = context;
        this.periods = periods;
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.Layout.cloan_item_install_period, parent, false);
        return new PlanViewHolder(context, view, viewType);
    }

    @Override
    public void onBindViewHolder(final PlanViewHolder holder, int position) {
        final RecyclerViewData data = periods.get(position);
        InstallInfo info = (InstallInfo) data.groupData;
        holder.periodTv.setText(info.period);
        holder.monthlyTv.setText(info.amount);
        holder.capitalTv.setText(info.capital);
        holder.interestTv.setText(info.interest);
        holder.detailTv.setText((String) data.childData);
        holder.childView.setVisibility(data.isExpand ? View.VISIBLE : View.GONE);
        holder.groupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.isExpand = !data.isExpand;
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return periods == null ? 0 : periods.size();
    }
}
