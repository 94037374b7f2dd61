/*
 * Shows a list of loan bill records and opens a detail screen when a row is tapped. The owner
 * fills the public records list, and getItemCount and onBindViewHolder read it directly. Each bind
 * fills the title, date, amount and status text, colors the status through getBillStatusTextColor,
 * and sets a click listener for that row. The listener picks the target activity by the record's
 * status.
 */
package cn.prilafen.cloan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.R2;
import cn.prilafen.cloan.util.AmountUtils;
import cn.prilafen.cloan.utils.BiEventTracker;
import cn.prilafen.cloan.model.beans.BiEvent;
import cn.prilafen.cloan.model.beans.BillRecordBean;
import cn.prilafen.cloan.ui.activity.LoanBillInstallActivity;
import cn.prilafen.cloan.ui.activity.LoanStageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单记录 Adapter
 */
public class BillRecordAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the owner, who replaces or fills it. Changes show only after the owner notifies
     * the adapter.
     */
    public List<BillRecordBean> records = new ArrayList<>();
    /**
     * Used to inflate rows, load strings and colors, and start activities, so it must be able to
     * start an activity.
     */
    Context context;

    public BillRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches the row itself.
        return new VH(LayoutInflater.from(context).inflate(AppResources.Layout.cloan_item_bill_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        VH vh = (VH) holder;
        final BillRecordBean bean = records.get(i);
        vh.mBillTitleTv.setText(context.getString(AppResources.Str.cloan_loan_record_purpose, bean.purpose));
        // The date text is left untouched when loanTime is null, so a recycled row can keep the
        // date of the record it showed before.
        if (bean.loanTime != null && bean.loanTime != "") {
            // Each hyphen becomes a slash, so a value written as year-month-day shows as
            // year/month/day.
            vh.mBillDateTv.setText(bean.loanTime.replace("-", "/"));
        }
        vh.mBillAmountTv.setText(AmountUtils.formatAmount(bean.loanAmount));
        vh.mBillStatusTv.setText(bean.statusMsg);
        // The status code picks the color, while statusMsg supplies the text.
        vh.mBillStatusTv.setTextColor(getBillStatusTextColor(context, bean.status));
        vh.mContainerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the one captured at bind time. This check stops a tap from reading
                // past the end if records shrank before the row was rebound.
                if (records != null && records.size() > i) {
                    BiEventTracker.trackEvent(new BiEvent("", "", "").toString(), "");
                    BillRecordBean billBean = records.get(i);
                    // Status 1 opens the installment screen with only the loan id. Any other
                    // status opens the stage screen with the whole record serialized under
                    // "loan_stage".
                    if (billBean.status != 1) {
                        Intent intent = new Intent(context, LoanStageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("loan_stage", billBean);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        Intent intent_unsettled = new Intent(context, LoanBillInstallActivity.class);
                        intent_unsettled.putExtra("loan_id", billBean.loanId);
                        context.startActivity(intent_unsettled);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type whenever there are rows. The -1 branch applies only to an empty
        // list.
        return records.size() > 0 ? super.getItemViewType(position) : -1;
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_bill_title)
        TextView mBillTitleTv;

        @BindView(R2.id.tv_bill_date)
        TextView mBillDateTv;

        @BindView(R2.id.tv_bill_amount)
        TextView mBillAmountTv;

        @BindView(R2.id.tv_bill_status)
        TextView mBillStatusTv;

        @BindView(R2.id.rl_item_content)
        RelativeLayout mContainerRl;

        VH(View itemView) {
            super(itemView);
            // Fills the five annotated fields through BillRecordAdapter$VH_ViewBinding. The fields
            // are null until this call returns.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 根据账单状态获取状态文字颜色
     */
    private int getBillStatusTextColor(Context context, int status) {
        //根据状态设置颜色
        int retColor;
        // Status 3 gives orange, 2 gives yellow, and any other non-zero code gives gray_999999.
        // Zero, or a null context, falls to the plain gray branch.
        if (context != null && status != 0) {
            switch (status) {
                case 3:
                    retColor = context.getResources().getColor(AppResources.Color2.orange_FF8827);
                    break;
                case 2:
                    retColor = context.getResources().getColor(AppResources.Color2.yellow_F0AF05);
                    break;
                default:
                    retColor = context.getResources().getColor(AppResources.Color2.gray_999999);
            }
        } else {
            // This branch calls context as well, so it too needs a non-null context to return a
            // color.
            retColor = context.getResources().getColor(AppResources.Color2.gray);
        }
        return retColor;
    }
}
