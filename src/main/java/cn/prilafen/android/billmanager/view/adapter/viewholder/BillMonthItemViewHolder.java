/*
 * Renders the header row of one bill month, or of one instalment period, as an expandable group.
 * bindData chooses the text, visibility and clickability from billTypeId and repaymentFlag, and
 * records whether the month has items. expand then uses that record to show an "empty" text.
 * recycle looks up the views and wires the "get latest bill" text to listener. createHolder copies
 * listener into each new holder, so a listener set before createHolder reaches the holders it
 * creates.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.response.QueryBillDetailListReponseBean;

/**
 * Description: 账单月份item
 */
public class BillMonthItemViewHolder extends BaseGroupViewHolder<QueryBillDetailListReponseBean> {
    /**
     * A null listener makes the "get latest bill" click do nothing. The value is copied into
     * holders made by createHolder.
     */
    public OnGetLatestBillListener listener;

    private LinearLayout amountLayout;
    private TextView yearText;
    private TextView monthText;
    private TextView billAmountText; //账单金额
    private TextView statusText;
    private ImageView arrowImage; //月份箭头
    private TextView getLatestBillText;
    private View marginView;
    private TextView emptyText;  //字段显示为 空

    /**
     * Set by bindData and read by expand, so expand reflects the data most recently bound.
     */
    private boolean isEmpty = false;

    @Override
    public final void bindData(QueryBillDetailListReponseBean data, int position) {

        // A month with zero detail items counts as empty, which makes expand show emptyText.
        if (data.getItemCount() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        // Types 0 to 2 are normal months. isReal chooses between the amount with a clickable row
        // and arrow, and the "get latest bill" prompt on a non-clickable row. Type 3 shows
        // "<currentMonth>期" with the repayment day and the status text, and is never clickable.
        // Any other type leaves these views unchanged.
        switch (data.billTypeId) {
            case 0:
            case 1:
            case 2:
                this.yearText.setText(data.getYear());
                this.monthText.setText(data.getMonth());
                this.statusText.setVisibility(View.GONE);
                if (data.isReal) {
                    this.amountLayout.setVisibility(View.VISIBLE);
                    this.getLatestBillText.setVisibility(View.GONE);
                    this.arrowImage.setVisibility(View.VISIBLE);
                    getRootView().setClickable(true);
                } else {
                    this.amountLayout.setVisibility(View.GONE);
                    this.getLatestBillText.setVisibility(View.VISIBLE);
                    this.arrowImage.setVisibility(View.INVISIBLE);
                    getRootView().setClickable(false);
                }
                // This appends to the month text set just above, so repeated binds do not pile up
                // the suffix.
                if (!data.isDone) {
                    this.monthText.append("未出账单");
                }
                break;
            case 3:
                this.statusText.setVisibility(View.VISIBLE);
                this.monthText.setText(data.currentMonth + "期");
                this.yearText.setText(data.repaymentDay);
                this.getLatestBillText.setVisibility(View.GONE);
                this.arrowImage.setVisibility(View.GONE);
                getRootView().setClickable(false);
                break;
        }

        // Flags 0 and 1 are unpaid. Once the bill day is out, a negative getRestDay (for example
        // -2) gives a red "已逾期" and otherwise a grey "待还款". Before the bill day it shows "待出账".
        // Flag 2 shows a green "已还清". For types 0 to 2 statusText is filled but stays hidden.
        switch (data.repaymentFlag) {
            case 0:
            case 1:
                if (data.hasBillDayOut()) {
                    if (data.getRestDay() < 0) {
                        this.statusText.setText("已逾期");
                        this.statusText.setTextColor(getContext().getResources().getColor(R.color.red));
                        // Leaves the switch so the overdue text is not overwritten by "待还款".
                        break;
                    }
                    this.statusText.setText("待还款");
                    this.statusText.setTextColor(getContext().getResources().getColor(R.color.bm_txt_color_gray_9));
                    break;
                }
                this.statusText.setText("待出账");
                this.statusText.setTextColor(getContext().getResources().getColor(R.color.bm_txt_color_gray_9));
                break;
            case 2:  //已还款
                this.statusText.setText("已还清");
                this.statusText.setTextColor(getContext().getResources().getColor(R.color.bm_green_98de18));
                break;
        }

        // Shown as the raw string, without MoneyFormatter.
        this.billAmountText.setText(data.currentRepayment);
        // The first row has no top spacer, and every later row shows it.
        if (position == 0) {
            this.marginView.setVisibility(View.GONE);
        } else {
            this.marginView.setVisibility(View.VISIBLE);
        }
    }

    public BillMonthItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.bm_item_bill_month;
    }

    @Override
    public final void recycle() {
        this.amountLayout = (LinearLayout) findView(R.id.bm_ll_amount);
        this.yearText = (TextView) findView(R.id.bm_tv_year);
        this.monthText = (TextView) findView(R.id.bm_tv_month);
        this.billAmountText = (TextView) findView(R.id.bm_tv_bill_amount);
        this.statusText = (TextView) findView(R.id.bm_tv_status);
        this.arrowImage = (ImageView) findView(R.id.bm_img_right);
        this.getLatestBillText = (TextView) findView(R.id.bm_tv_get_latest_bill);
        this.marginView = findView(R.id.view_margin);
        this.emptyText = (TextView) findView(R.id.tv_empty);
        // Starts hidden, and only expand can show it for an empty month.
        this.emptyText.setVisibility(View.GONE);
        this.getLatestBillText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The listener is read at click time, so one assigned after recycle still takes
                // effect for this holder.
                if (listener != null) {
                    listener.onGetLatestBill();
                }
            }
        });
    }

    @Override
    public final void expand() {
        this.arrowImage.setImageResource(R.drawable.bm_icon_up);
        if (isEmpty) {
            this.emptyText.setVisibility(View.VISIBLE);
        } else {
            this.emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void collapse() {
        this.arrowImage.setImageResource(R.drawable.bm_icon_down);
        this.emptyText.setVisibility(View.GONE);
    }

    @Override
    public final BaseViewHolder<QueryBillDetailListReponseBean> createHolder() {
        // Without this copy, holders built from this prototype would have a null listener.
        BillMonthItemViewHolder viewHolder = new BillMonthItemViewHolder(getContext());
        viewHolder.listener = this.listener;
        return viewHolder;
    }

    /**
     * The callback for a tap on the "get latest bill" prompt.
     */
    public interface OnGetLatestBillListener {
        void onGetLatestBill();
    }
}
