/*
 * Renders the single header card of a bill detail screen laid out with vlayout, and routes its
 * buttons to the repayment, bill history or loan home pages. Callers fill the public fields
 * billDetail, billMonth and hasData. onBindViewHolder reads them, sets the month, balance, overdue
 * note and history row, then hands the status to bindStateView, which picks the background,
 * colors, texts and the button's click listener. The shared listeners read billDetail and
 * billMonth only when tapped, so they see the values current at click time. Each tap first records
 * a BiEvent through BiEventTracker.
 */
package cn.prilafen.cloan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.utils.BiEventTracker;
import cn.prilafen.cloan.util.CommonUtils;
import cn.prilafen.cloan.util.DialogUtils;
import cn.prilafen.cloan.util.MonthFormatter;
import cn.prilafen.cloan.model.beans.BiEvent;
import cn.prilafen.cloan.model.response.BillDetailOutput;
import cn.prilafen.cloan.ui.activity.LoanBillHistoryActivity;
import cn.prilafen.cloan.ui.activity.LoanBillPayPartialActivity;
import cn.prilafen.cloan.ui.activity.LoanLoanBillPayAllActivity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public final class BillDetailHeadAdapter extends DelegateAdapter.Adapter {

    /**
     * Month passed as the bill_month extra to both payment pages; it is taken from this field, not
     * from billDetail.
     */
    public String billMonth;
    private LayoutHelper layoutHelper;
    /**
     * Shared by the paid-off and no-bill states to send the user to the loan home page after
     * logging the tap.
     */
    private View.OnClickListener loanHomeClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            BiEventTracker.trackEvent(new BiEvent("004","0001" , "005").toString(), "");
            // The cash loan home is not in this tree: it is opened by its class name
            Intent intent = new Intent().setClassName(context, "cn.prilafen.cloan.ui.activity.LoanHomeActivity");
            context.startActivity(intent);
        }
    };

    /**
     * Chooses the payment page at tap time. If billDetail has an earliest late month that differs
     * from the statement month, only a dialog about that month is shown. If the two months are
     * equal, the partial-pay page opens. With no late month, status 2 opens the partial-pay page
     * and any other status opens the pay-all page. Every page gets billMonth and pay_type 1.
     */
    private View.OnClickListener repayClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            BiEventTracker.trackEvent(new BiEvent("004","0001" , "002").toString(), "");
            if (!CommonUtils.isEmpty(billDetail.earliestLateMonth)) {
                if (!billDetail.earliestLateMonth.equals(billDetail.stateMentMonth)) {
                    DialogUtils.showLateMonthDialog(context, billDetail.earliestLateMonth, billDetail.earliestLateMonthMsg, true);
                } else {
                    Intent intent = new Intent(context, LoanBillPayPartialActivity.class);
                    intent.putExtra("bill_month", billMonth);
                    intent.putExtra("pay_type", 1);
                    context.startActivity(intent);
                }
            }else {
                if(billDetail.status == 2) {
                    Intent intent = new Intent(context, LoanBillPayPartialActivity.class);
                    intent.putExtra("bill_month", billMonth);
                    intent.putExtra("pay_type", 1);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, LoanLoanBillPayAllActivity.class);
                    intent.putExtra("bill_month", billMonth);
                    intent.putExtra("pay_type", 1);
                    context.startActivity(intent);
                }
            }
        }
    };

    public int selectedIndex ;
    /**
     * Nothing is bound until this is true; the constructor starts it false.
     */
    public boolean hasData ;
    /**
     * May be null even when hasData is set; the header then shows the no-bill state without the
     * history row.
     */
    public BillDetailOutput billDetail ;
    /**
     * Used to inflate the layout, read resources and start every activity the header opens.
     */
    Context context ;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself, while
        // parent still supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(AppResources.Layout.cloan_view_bill_detail_head_layout, parent, false));
    }

    /**
     * The int argument is not read; the single item is always bound from the adapter's fields.
     */
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int select) {
        ViewHolder h = (ViewHolder) holder;
        // When hasData is false the holder is left untouched, so the card keeps whatever the
        // layout or an earlier bind set.
        if(hasData){
            h.mContentLl.setVisibility(View.VISIBLE);
            // A new listener is attached on every bind; it opens the bill history page.
            h.mHistoryRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BiEventTracker.trackEvent(new BiEvent("" , "" , "").toString(), "");
                    Intent intent = new Intent(context, LoanBillHistoryActivity.class);
                    context.startActivity(intent);
                }
            });
            // Status 0 is passed for a null bill because that branch of bindStateView never reads
            // billDetail, while branches 1 to 3 read billDetail.balance.
            if (billDetail == null) {
                h.mHistoryRl.setVisibility(View.GONE);
                bindStateView(h, 0);
            } else {

                // The overdue note is shown only when overdueDesc is non-empty, and hidden
                // otherwise so a rebind does not keep an old note.
                if (CommonUtils.isEmpty(billDetail.overdueDesc)) {
                    h.mOverdueDescTv.setVisibility(View.GONE);
                } else {
                    h.mOverdueDescTv.setVisibility(View.VISIBLE);
                    h.mOverdueDescTv.setText(billDetail.overdueDesc);
                }

                h.mBillMonthTv.setText(MonthFormatter.formatMonth(billDetail.stateMentMonth));
                h.mBillTotalTv.setText(String.valueOf(billDetail.balance));
                // mOverdueTv is hidden here, and branches 1 and 2 change only its color, so it
                // stays hidden in every state.
                h.mOverdueTv.setVisibility(View.GONE);

                // For status 0 the history row appears only if existHistoryBill is set, titled as
                // bill history; any other status always shows the row, titled as the bill month.
                if (billDetail.status == 0) {
                    if(billDetail.existHistoryBill) {
                        h.mHistoryRl.setVisibility(View.VISIBLE);
                        h.mTitleTv.setText(AppResources.Str.cloan_bill_detail_bill_history);
                    }else{
                        h.mHistoryRl.setVisibility(View.GONE);
                    }
                } else {
                    h.mHistoryRl.setVisibility(View.VISIBLE);
                    h.mTitleTv.setText(AppResources.Str.cloan_bill_detail_bill_month);
                }
                bindStateView(h, billDetail.status);
            }
        }

    }

    // status: 1 to pay, 2 overdue, 3 paid off, anything else no bill
    private void bindStateView(final ViewHolder holder, int status) {
        // Each branch restyles the same holder in place, setting the background, text colors,
        // button text and which listener the button carries; case 0 shares the default branch.
        switch (status) {
            case 1:
                holder.mContentLl.setBackgroundResource(AppResources.Drawable2.cloan_bg_bill_detail_need_pay);
                holder.mTitleTv.setTextColor(context.getResources().getColor(AppResources.Color2.gold_522A00));
                holder.mOverdueDescTv.setTextColor(context.getResources().getColor(AppResources.Color2.cloan_hint_red));
                holder.mBillMonthTv.setTextColor(context.getResources().getColor(AppResources.Color2.gold_522A00));
                // The black arrow is used on the to-pay background, and the white one on the
                // overdue and paid-off backgrounds.
                holder.mBillMonthTv.setCompoundDrawables(null, null, getNextArrowIcon(true), null);
                holder.mBillNeedPayTv.setText(context.getString(AppResources.Str.cloan_bill_detail_need_to_pay));
                holder.mBillNeedPayTv.setTextColor(context.getResources().getColor(AppResources.Color2.gold_522A00));
                holder.mBillTotalTv.setVisibility(View.VISIBLE);
                holder.mBillTotalTv.setText(billDetail.balance);
                holder.mBillTotalTv.setTextColor(context.getResources().getColor(AppResources.Color2.gold_301800));
                // setTextSize with a bare number uses sp, so the amount is 38sp here, 40sp when
                // overdue and 32sp for the no-bill text.
                holder.mBillTotalTv.setTextSize(38);
                holder.mPayBillTv.setVisibility(View.VISIBLE);
                holder.mPayBillTv.setText(context.getString(AppResources.Str.cloan_bill_detail_repay_now));
                holder.mPayBillTv.setTextColor(context.getResources().getColor(AppResources.Color2.gold_301800));
                // Both the to-pay and overdue states use repayClickListener, which itself decides
                // between partial and full payment.
                holder.mPayBillTv.setOnClickListener(repayClickListener);
                holder.mOverdueTv.setTextColor(context.getResources().getColor(AppResources.Color2.gold_301800));
                holder.mPayOffIv.setVisibility(View.GONE);
                break;
            case 2:
                holder.mContentLl.setBackgroundResource(AppResources.Drawable2.cloan_bg_bill_detail_pay_delay);
                holder.mTitleTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                holder.mOverdueDescTv.setTextColor(context.getResources().getColor(AppResources.Color2.yellow_FFE93A));
                holder.mBillMonthTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                holder.mBillMonthTv.setCompoundDrawables(null, null, getNextArrowIcon(false), null);
                holder.mBillNeedPayTv.setText(context.getString(AppResources.Str.cloan_bill_detail_overdue));
                holder.mBillNeedPayTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                holder.mBillTotalTv.setVisibility(View.VISIBLE);
                holder.mBillTotalTv.setText(billDetail.balance);
                holder.mBillTotalTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                holder.mBillTotalTv.setTextSize(40);
                holder.mPayBillTv.setVisibility(View.VISIBLE);
                holder.mPayBillTv.setText(context.getString(AppResources.Str.cloan_bill_detail_repay_now));
                holder.mPayBillTv.setTextColor(context.getResources().getColor(AppResources.Color2.orange_FF3E20));
                holder.mPayBillTv.setOnClickListener(repayClickListener);
                holder.mOverdueTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                holder.mPayOffIv.setVisibility(View.GONE);
                break;
            case 3:
                holder.mContentLl.setBackgroundResource(AppResources.Drawable2.cloan_bg_bill_detail_pay_off);
                holder.mTitleTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                holder.mOverdueDescTv.setTextColor(context.getResources().getColor(AppResources.Color2.yellow_FFE93A));
                holder.mBillMonthTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                holder.mBillMonthTv.setCompoundDrawables(null, null, getNextArrowIcon(false), null);
                holder.mBillNeedPayTv.setText(context.getString(AppResources.Str.cloan_bill_detail_paid_off));
                holder.mBillNeedPayTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                // Paid off hides the amount and shows the pay-off image instead, and the button
                // switches to the loan home listener.
                holder.mBillTotalTv.setVisibility(View.GONE);
                holder.mPayBillTv.setText(context.getString(AppResources.Str.cloan_bill_detail_go_on_loan));
                holder.mPayBillTv.setTextColor(context.getResources().getColor(AppResources.Color2.gold_301800));
                holder.mPayBillTv.setOnClickListener(loanHomeClickListener);
                holder.mOverdueTv.setVisibility(View.GONE);
                holder.mPayOffIv.setVisibility(View.VISIBLE);
                break;
            case 0:
            default:
                // Reached for status 0, a null bill and any unlisted status. It reuses the
                // paid-off background but shows the no-bill text in place of an amount, plus a
                // loan-now button.
                holder.mContentLl.setBackgroundResource(AppResources.Drawable2.cloan_bg_bill_detail_pay_off);
                holder.mOverdueDescTv.setTextColor(context.getResources().getColor(AppResources.Color2.yellow_FFE93A));
                holder.mBillNeedPayTv.setText(context.getString(AppResources.Str.cloan_bill_detail_pay_credit_ad));
                holder.mBillNeedPayTv.setTextColor(context.getResources().getColor(AppResources.Color2.white_80));
                holder.mBillTotalTv.setVisibility(View.VISIBLE);
                holder.mBillTotalTv.setText(context.getString(AppResources.Str.cloan_no_bill));
                holder.mBillTotalTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                holder.mBillTotalTv.setTextSize(32);
                holder.mPayBillTv.setVisibility(View.VISIBLE);
                holder.mPayBillTv.setText(context.getString(AppResources.Str.cloan_bill_detail_loan_now));
                holder.mPayBillTv.setTextColor(context.getResources().getColor(AppResources.Color2.gold_301800));
                holder.mPayBillTv.setOnClickListener(loanHomeClickListener);
                holder.mOverdueTv.setVisibility(View.GONE);
                holder.mPayOffIv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * setCompoundDrawables draws a drawable only within bounds already set on it, so the bounds
     * are first set to the drawable's minimum size; needPay picks black over white.
     */
    private Drawable getNextArrowIcon(boolean needPay){
        Drawable nextArrow = context.getResources().getDrawable(needPay ? AppResources.Drawable2.cloan_icon_next_black : AppResources.Drawable2.cloan_icon_next_white);
        nextArrow.setBounds(0, 0, nextArrow.getMinimumWidth(), nextArrow.getMinimumHeight());
        return nextArrow;
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Constant view type and count: the header is exactly one row, and onCreateViewHolder ignores
     * viewType anyway.
     */
    public final int getItemViewType(int position) {
        return 1;
    }

    public final int getItemCount() {
        return 1;
    }

    /**
     * The data fields start empty and hasData starts false, so the header binds nothing until the
     * caller fills them.
     */
    public BillDetailHeadAdapter(Context context, SingleLayoutHelper singleLayoutHelper) {
        this.context = context ;
        layoutHelper = singleLayoutHelper;
        hasData = false ;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(AppResources.Id.tv_bill_detail_title)
        TextView mTitleTv;
        @BindView(AppResources.Id.tv_bill_overdue_desc)
        TextView mOverdueDescTv;
        @BindView(AppResources.Id.tv_bill_detail_month)
        TextView mBillMonthTv;
        @BindView(AppResources.Id.rl_month_head)
        RelativeLayout mHistoryRl;
        @BindView(AppResources.Id.tv_bill_status)
        TextView mBillNeedPayTv;
        @BindView(AppResources.Id.tv_bill_total_debt)
        TextView mBillTotalTv;
        @BindView(AppResources.Id.iv_pay_off)
        ImageView mPayOffIv;
        @BindView(AppResources.Id.tv_pay_bill)
        TextView mPayBillTv;
        @BindView(AppResources.Id.tv_bill_overdue)
        TextView mOverdueTv;
        @BindView(AppResources.Id.ll_bill_detail_head_content)
        LinearLayout mContentLl;

        public ViewHolder(View view) {
            super(view);
            // Must run in the constructor so every view field is set before onBindViewHolder uses
            // it.
            ButterKnife.bind(this, view);
        }
    }
}
