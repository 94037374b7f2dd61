/*
 * Adds a one-row header to a vlayout DelegateAdapter that shows an unsettled amount. The caller
 * passes the layout helper, which is returned unchanged whenever the layout asks for one. The
 * caller also sets the public unsettledAmount string before the row binds. The ViewHolder gets its
 * text view through ButterKnife and its generated binding class.
 */
package cn.prilafen.cloan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.R2;

public final class BillUnsettledHeadAdapter extends DelegateAdapter.Adapter {

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;
        // The text is copied from the public field on each bind, so the owner must notify the
        // adapter after changing unsettledAmount.
        vh.unsettledAmount.setText(unsettledAmount);
    }

    private Context context;
    /**
     * Declared as LayoutHelper but always set from the SingleLayoutHelper passed to the
     * constructor.
     */
    private LayoutHelper layoutHelper;
    // 未结算金额
    public String unsettledAmount;

    public BillUnsettledHeadAdapter(Context context, SingleLayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        // The same instance is returned on every call, so settings the caller made on it are kept.
        return layoutHelper;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        ViewHolder vh = new ViewHolder(LayoutInflater.from(context).inflate(AppResources.Layout.cloan_view_bill_unsettled_layout, parent, false));
        return vh;
    }

    @Override
    public final int getItemCount() {
        // Always one header row, even when unsettledAmount is null.
        return 1;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_unsettled_amount)
        TextView unsettledAmount;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills unsettledAmount through BillUnsettledHeadAdapter$ViewHolder_ViewBinding. The
            // field is null until this returns.
            ButterKnife.bind(this, itemView);
        }
    }


}
