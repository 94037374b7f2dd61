/*
 * Shows a single summary card for an instalment loan inside a vlayout DelegateAdapter list. The
 * owner sets the public stageDetail field, and then the list binds the one item. onBindViewHolder
 * picks a background and text colours from stageDetail.status, fills the text views from the same
 * object, and wires a tap on the paid line that shows or hides the prepayment text. Nothing is
 * bound while stageDetail is null, and the adapter makes no refresh call of its own when that
 * field changes.
 */
package cn.prilafen.cloan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.util.CommonUtils;
import cn.prilafen.cloan.model.response.StageDetailOutput;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class InstallCardAdapter extends DelegateAdapter.Adapter {
    private final Context context;
    /**
     * Read on every bind, so assigning it changes nothing on screen until the list rebinds this
     * item.
     */
    public StageDetailOutput stageDetail;

    public InstallCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * There is always exactly one item, even when stageDetail is null, so the card layout is still
     * inflated and shown with its layout's own contents.
     */
    @Override
    public int getItemCount(){ return 1;}

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper places the one item with zero margins on every side.
        SingleLayoutHelper helper = new SingleLayoutHelper();
        helper.setMargin(0, 0, 0, 0);
        return helper;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    final CardViewHolder cardHolder = (CardViewHolder) viewHolder;
        // A null stageDetail leaves the holder untouched, so a recycled holder keeps whatever the
        // previous bind wrote.
        if(stageDetail != null){
            // status selects a colour scheme: 0 gives the yellow gradient with dark gold text, 1
            // the cyan gradient with white text, and 2 the orange gradient with white text. Any
            // other value matches no case, so the card keeps the colours its views already had. No
            // case recolours prepaymentTv.
            switch (stageDetail.status) {
                case 0:
                    cardHolder.cardLayout.setBackgroundResource(AppResources.Drawable2.cloan_bg_yellow_gradient_0);
                    cardHolder.titleTv.setTextColor(context.getResources().getColor(AppResources.Color2.gold_522A00));
                    cardHolder.billStateTv.setTextColor(context.getResources().getColor(AppResources.Color2.gold_522A00));
                    cardHolder.billAmountTv.setTextColor(context.getResources().getColor(AppResources.Color2.gold_522A00));
                    cardHolder.billTenorTv.setTextColor(context.getResources().getColor(AppResources.Color2.gold_522A00));
                    cardHolder.dividerV.setBackgroundColor(context.getResources().getColor(AppResources.Color2.gold_522A00_33));
                    // In status 0 the lower three lines take a different gold than the heading
                    // lines, while in statuses 1 and 2 every line is white.
                    cardHolder.billUnpaidTv.setTextColor(context.getResources().getColor(AppResources.Color2.gold_301800_B3));
                    cardHolder.billPaidTv.setTextColor(context.getResources().getColor(AppResources.Color2.gold_301800_B3));
                    cardHolder.billTimeTv.setTextColor(context.getResources().getColor(AppResources.Color2.gold_301800_B3));
                    break;
                case 2:
                    //橘黄
                    cardHolder.cardLayout.setBackgroundResource(AppResources.Drawable2.cloan_bg_orange_gradient_0);
                    cardHolder.titleTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                    cardHolder.billStateTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                    cardHolder.billAmountTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                    cardHolder.billTenorTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                    cardHolder.dividerV.setBackgroundColor(context.getResources().getColor(AppResources.Color2.white_33));
                    cardHolder.billUnpaidTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                    cardHolder.billPaidTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                    cardHolder.billTimeTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                    break;
                case 1:
                    //蓝
                    cardHolder.cardLayout.setBackgroundResource(AppResources.Drawable2.cloan_bg_cyan_gradient_0);
                    cardHolder.titleTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                    cardHolder.billStateTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                    cardHolder.billAmountTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                    cardHolder.billTenorTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                    cardHolder.dividerV.setBackgroundColor(context.getResources().getColor(AppResources.Color2.white_33));
                    cardHolder.billUnpaidTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                    cardHolder.billPaidTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                    cardHolder.billTimeTv.setTextColor(context.getResources().getColor(AppResources.Color2.white));
                    break;
            }
            // The text is filled the same way for every status, after the colours are chosen.
            cardHolder.billStateTv.setText(stageDetail.statusMsg);
            cardHolder.billAmountTv.setText(stageDetail.loanAmount);
            // tenor is turned into a string before formatting, so the format string receives text;
            // a tenor of 6 is passed as "6".
            cardHolder.billTenorTv.setText(context.getString(AppResources.Str.cloan_repay_installment_tenor, String.valueOf(stageDetail.tenor)));
            cardHolder.billUnpaidTv.setText(context.getString(AppResources.Str.cloan_repay_installment_unpaid, stageDetail.totalNeedPay));
            cardHolder.billPaidTv.setText(context.getString(AppResources.Str.cloan_repay_installment_paid, stageDetail.totalPaid));
            cardHolder.billTimeTv.setText(context.getString(AppResources.Str.cloan_repay_installment_time, stageDetail.loanTime));
            // prepaymentTv gets the fee text even when the fee is empty. Its visibility is not set
            // here, so it stays as the layout or the last tap left it.
            cardHolder.prepaymentTv.setText(stageDetail.prepaymentFee);
            // With no fee, the info icon is removed and the click listener is cleared. Both steps
            // are needed because a recycled holder may still carry the icon and listener from a
            // bind that had a fee.
            if(CommonUtils.isEmpty(stageDetail.prepaymentFee)){
                cardHolder.billPaidTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                cardHolder.billPaidTv.setOnClickListener(null);
            } else {
                cardHolder.billPaidTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.Drawable2.cloan_icon_info, 0);
                // Each tap flips prepaymentTv between VISIBLE and GONE, and GONE also removes its
                // space from the layout. Any state other than VISIBLE, including INVISIBLE, counts
                // as hidden and becomes VISIBLE.
                cardHolder.billPaidTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(cardHolder.prepaymentTv.getVisibility() == View.VISIBLE) {
                            cardHolder.prepaymentTv.setVisibility(View.GONE);
                        } else {
                            cardHolder.prepaymentTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The view is inflated with attachToRoot false so the RecyclerView can attach it itself.
        // The view type argument is unused because there is only one item type.
        return new CardViewHolder(LayoutInflater.from(context).inflate(AppResources.Layout.cloan_view_install_card, viewGroup, false));
    }

    /**
     * Holder whose fields are filled by the CardViewHolder_ViewBinding class when ButterKnife.bind
     * runs in the constructor. The fields must not be private, since that class assigns them
     * directly.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {

        @BindView(AppResources.Id.rl_card)
        RelativeLayout cardLayout;

        @BindView(AppResources.Id.tv_title)
        TextView titleTv;

        @BindView(AppResources.Id.tv_bill_state)
        TextView billStateTv;

        @BindView(AppResources.Id.tv_bill_amount)
        TextView billAmountTv;

        @BindView(AppResources.Id.tv_bill_tenor)
        TextView billTenorTv;

        @BindView(AppResources.Id.v_divider)
        View dividerV;

        @BindView(AppResources.Id.tv_bill_unpaid)
        TextView billUnpaidTv;

        @BindView(AppResources.Id.tv_bill_paid)
        TextView billPaidTv;

        @BindView(AppResources.Id.tv_bill_time)
        TextView billTimeTv;

        @BindView(AppResources.Id.tv_bill_prepayment)
        TextView prepaymentTv;

        public CardViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
