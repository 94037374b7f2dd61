package cn.prilafen.android.stages.pay;

import android.content.Context;

import cn.prilafen.android.stages.StageResources;
import cn.prilafen.android.stages.adapter.base.CommonAdapter2;
import cn.prilafen.android.stages.adapter.base.ViewHolder2;
import cn.prilafen.android.stages.model.RepaymentDetail;

import java.util.List;

/**
 * 分期明细的一行：第几期与当期应还
 */
public class MonthPayAdapter extends CommonAdapter2<RepaymentDetail> {

    public MonthPayAdapter(Context context, int layoutId, List<RepaymentDetail> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder2 holder, RepaymentDetail item, int position) {
        holder.setText(StageResources.id.tv_month_pay_num, "第" + (android.text.TextUtils.isEmpty(item.num) ? String.valueOf(position + 1) : item.num) + "期");
        holder.setText(StageResources.id.tv_month_pay_amount, "¥" + (item.monthReturn == null ? "" : item.monthReturn));
    }
}
