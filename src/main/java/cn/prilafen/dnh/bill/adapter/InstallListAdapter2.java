package cn.prilafen.dnh.bill.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.dnh.model.beans.InstallInfo;
import cn.prilafen.dnh.util.AppUtils;

/**
 * 分期明细：每期一行"期数/总期数 还款日 金额"，分期详情另带每期状态
 */
public class InstallListAdapter2 extends RecyclerView.Adapter<InstallListAdapter2.InstallHolder> {
    private final Context context;
    private final boolean isDetailList;
    private final List<InstallInfo> installs = new ArrayList<>();
    private final int tenor;

    public InstallListAdapter2(Context context, boolean isDetailList, List<InstallInfo> installs, int tenor) {
        this.context = context;
        this.isDetailList = isDetailList;
        this.tenor = tenor;
        if (installs != null) {
            this.installs.addAll(installs);
        }
    }

    @Override
    public InstallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int padding = AppUtils.dpToPx(context, 12);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new InstallHolder(view);
    }

    @Override
    public void onBindViewHolder(InstallHolder holder, int position) {
        InstallInfo info = installs.get(position);
        StringBuilder text = new StringBuilder().append(info.period).append("/").append(tenor)
                .append("  ").append(info.repayDate).append("  ¥").append(info.amount);
        if (!isDetailList && info.statusDesc != null) {
            text.append("  ").append(info.statusDesc);
        }
        holder.text.setText(text);
    }

    @Override
    public int getItemCount() {
        return installs.size();
    }

    static class InstallHolder extends RecyclerView.ViewHolder {
        final TextView text;

        InstallHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
