/*
 * Provides one sticky label row for the repayment list, laid out by StickyLayoutHelper so it stays
 * pinned while the list scrolls. Each bind sets a top divider from showDivider. It also picks the
 * label from the public channelInfo field: the interest wording when hasExpenses is 2, otherwise
 * the fee wording, which is also used when channelInfo is null.
 */
package cn.prilafen.dnh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.dnh.R2;
import cn.prilafen.dnh.model.beans.ChannelInfo;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;

public class RepayMonthPlanStickyAdapter extends DelegateAdapter.Adapter {
    public ChannelInfo channelInfo;
    /**
     * Applied to the top divider on every bind; starts as true.
     */
    private boolean showDivider = true;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StickyViewHolder stickyHolder = (StickyViewHolder) holder;
        ( stickyHolder).setVisible(R2.id.v_divider_top, showDivider);

        // Only hasExpenses equal to 2 selects the interest label; any other value falls back to
        // the fee label, the same as the null case.
        if (channelInfo != null) {
            ( stickyHolder).setText(R2.id.tv_capital_type,
            channelInfo.hasExpenses == 2 ? context.getString(R2.string.dnh_label_repay_interests)
            : context.getString(R2.string.dnh_label_repay_fee));
        } else { // 无数据时
            ( stickyHolder).setText(R2.id.tv_capital_type, context.getString(R2.string.dnh_label_repay_fee));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new StickyViewHolder(context, LayoutInflater.from(context).inflate(R2.layout.dnh_item_view_repay_info_header_sticky, parent, false));
    }

    public RepayMonthPlanStickyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        // Keeps this single item pinned while the rest of the list scrolls.
        return new StickyLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static final class StickyViewHolder extends BaseViewHolder2 {

        public StickyViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }
}
