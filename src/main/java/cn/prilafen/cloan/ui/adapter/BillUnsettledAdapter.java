/*
 * Adds a single tappable row to a vlayout DelegateAdapter that shows an unsettled amount. Tapping
 * it opens the unsettled bill screen for a given month. The owner sets the public unsettledAmount
 * and billMonth fields. The amount is read when the row binds, and the month is read when it is
 * clicked. The row always has one item, laid out by a SingleLayoutHelper with zero margins.
 */
package cn.prilafen.cloan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.utils.BiEventTracker;
import cn.prilafen.cloan.model.beans.BiEvent;
import cn.prilafen.cloan.ui.activity.LoanBillUnsettledActivity;

public class BillUnsettledAdapter extends DelegateAdapter.Adapter {

    /**
     * All binding happens here. The position arguments are not used because there is only one row.
     */
    @Override
    protected final void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int realPos) {
        UnsettledViewHolder vh = (UnsettledViewHolder) holder;

        // unsettledAmount is read only at bind time, so a later change needs a notify to appear.
        vh.amountTv.setText(unsettledAmount);

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                BiEventTracker.trackEvent(new BiEvent("004",
                        "0006", "0006").toString(), "");
                // context must be able to start an activity, because no new-task flag is added.
                Intent toBillUnsettledActivity = new Intent(context, LoanBillUnsettledActivity.class);
                // billMonth is read when the tap happens, so a value set after binding is still
                // the one passed on.
                toBillUnsettledActivity.putExtra("bill_detail_month", billMonth);
                context.startActivity(toBillUnsettledActivity);
            }
        });
    }

    public final class UnsettledViewHolder extends RecyclerView.ViewHolder {
        public TextView amountTv;

        public UnsettledViewHolder(View itemView) {
            super(itemView);
            // The amount view is found by id when the holder is created, so the layout must
            // contain tv_unsettled_amount as a TextView.
            amountTv = (TextView) itemView.findViewById(AppResources.Id.tv_unsettled_amount);
        }
    }

    // 未结算金额
    public String unsettledAmount;
    /**
     * Sent under the "bill_detail_month" extra. It may be null if the owner never sets it.
     */
    public String billMonth;
    Context context;

    public BillUnsettledAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UnsettledViewHolder vh = new UnsettledViewHolder(LayoutInflater.from(context).
                inflate(AppResources.Layout.cloan_view_bill_unsettled, parent, false));
        return vh;
    }

    /**
     * Intentionally empty, because the row is filled in onBindViewHolderWithOffset.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        final SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMargin(0, 0, 0, 0);
        return singleLayoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row from this adapter reports view type 4, so RecyclerView recycles its holders
        // only among rows that report that type.
        return 4;
    }

    @Override
    public int getItemCount() {
        // Fixed at one row, whatever the fields hold.
        return 1;
    }
}
