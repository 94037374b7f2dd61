/*
 * Binds one row of the plan list. The constructor looks up five text views (period, monthly
 * amount, capital, interest and detail) once per holder. The two overrides return the ids of the
 * containers that act as the group part and the child part of the item.
 */
package cn.prilafen.cloan.ui.commonview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.cloan.R;
import cn.prilafen.cloan.ui.commonview.expandablerecyclerview.holder.BaseViewHolder;

/**
 * 实现抽象类
 */
public class PlanViewHolder extends BaseViewHolder {

    public TextView periodTv;

    public TextView monthlyTv;

    public TextView capitalTv;

    public TextView interestTv;

    public TextView detailTv;

    public PlanViewHolder(Context context, View itemView, int itemLayouytId) {
        super(context, itemView, itemLayouytId);
        // Lookups run on itemView, so each id must exist in the inflated item layout, or
        // findViewById returns null and the field stays null.
        periodTv = (TextView) itemView.findViewById(R.id.tv_period);
        monthlyTv = (TextView) itemView.findViewById(R.id.tv_monthly_mortgage);
        capitalTv = (TextView) itemView.findViewById(R.id.tv_capital);
        interestTv = (TextView) itemView.findViewById(R.id.tv_interest);
        detailTv = (TextView) itemView.findViewById(R.id.tv_detail);
    }

    @Override
    public int getGroupViewResId() {
        return R.id.ll_plan_group;
    }

    @Override
    public int getChildViewResId() {
        return R.id.ll_common_child;
    }

}
