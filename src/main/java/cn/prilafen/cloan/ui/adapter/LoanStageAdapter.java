/*
 * Renders the bills list as a vertical timeline of loan stages inside a vlayout DelegateAdapter
 * list. The owner fills or replaces the public bills list, and getItemCount reports its size. Each
 * bind writes the stage text and time, then uses the row's position to hide the connector above
 * the first row and below the last row, and to darken the last row's text. A null bills list
 * counts as zero rows.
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

import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.util.CommonUtils;
import cn.prilafen.cloan.model.beans.BillDetailBean;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class LoanStageAdapter extends DelegateAdapter.Adapter {

    private Context context;
    public List<BillDetailBean> bills = new ArrayList<>();
    private LayoutHelper layoutHelper;

    public LoanStageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.Layout.cloan_item_loan_stage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        // A null entry in bills leaves the row as it was, so a recycled holder keeps its previous
        // content.
        BillDetailBean billsBean = bills.get(position);
        if(billsBean == null || viewHolder == null) {
            return;
        }
        viewHolder.tvLoanStage.setText(billsBean.statusMsg);
        if(!CommonUtils.isEmpty(billsBean.handleTime)) {
            // Every "-" becomes "/", so "a-b" shows as "a/b". An empty time clears the text view.
            viewHolder.tvLoanTime.setText(billsBean.handleTime.replaceAll("-", "/"));
        } else {
            viewHolder.tvLoanTime.setText("");
        }
        // INVISIBLE keeps the line's space, so rows stay aligned while the first stage has no stub
        // above it.
        if(position == 0) {
            viewHolder.vUpLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.vUpLine.setVisibility(View.VISIBLE);
        }
        // The last row hides its lower line and uses black_2 for the stage text, while all earlier
        // rows use gray. With a single bill, that row is both first and last, so both of its lines
        // are hidden.
        if(position == getItemCount() - 1) {
            viewHolder.vDownLine.setVisibility(View.INVISIBLE);
            viewHolder.tvLoanStage.setTextColor(context.getResources().getColor(AppResources.Color2.black_2));
        } else {
            viewHolder.vDownLine.setVisibility(View.VISIBLE);
            viewHolder.tvLoanStage.setTextColor(context.getResources().getColor(AppResources.Color2.gray));
        }
    }

    @Override
    public int getItemCount() {
        if(bills == null) {
            return 0;
        }
        return bills.size();
    }

    /**
     * Ids are the positions themselves, so an id follows the slot, not the bill in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(AppResources.Id.v_up_line)
        View vUpLine;

        @BindView(AppResources.Id.tv_loan_stage)
        TextView tvLoanStage;

        @BindView(AppResources.Id.tv_loan_time)
        TextView tvLoanTime;

        @BindView(AppResources.Id.v_down_line)
        View vDownLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
