/*
 * Renders one installment-bill period as a collapsible group. The header shows the bill month, the
 * current repayment and a status, and the info layout holds principal, service fee, interest, paid
 * amount, balance, late fee, statement cycle and repayment day. recycle caches fourteen views that
 * bindData, expand and collapse all use, so it must run first. expand shows the info layout with
 * an up arrow, and collapse removes it with a down arrow.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.common.util.DateFormatter;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.model.bean.response.StageBillDetailResponseBean;

public class StageMonthItemViewHolder extends BaseGroupViewHolder<StageBillDetailResponseBean
        .StageBillInfo> {


    private TextView dateText;
    private TextView principalText;
    private TextView feeText;
    private TextView interestText;
    private TextView repaymentText;
    private TextView paidText;
    private TextView shouldPayText;
    private TextView lateFeeText;
    private TextView periodText;
    private TextView repaymentDayText;
    private ImageView arrowIcon;
    private LinearLayout infoLayout;
    private TextView statusText;
    private View marginView;

    @Override
    protected int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_item_stages_month;
    }

    @Override
    public void expand() {
        arrowIcon.setImageResource(BillManagerResources.DrawableRes2.bm_icon_up);
        infoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void collapse() {
        arrowIcon.setImageResource(BillManagerResources.DrawableRes2.bm_icon_down);
        // GONE lets a collapsed group shrink to its header.
        infoLayout.setVisibility(View.GONE);
    }

    @Override
    public void recycle() {
        infoLayout = (LinearLayout) findView(BillManagerResources.IdRes.bm_ll_info);
        dateText = (TextView) findView(BillManagerResources.IdRes.bm_tv_date);
        principalText = (TextView) findView(BillManagerResources.IdRes.bm_tv_benjin);
        feeText = (TextView) findView(BillManagerResources.IdRes.bm_tv_fuwufei);
        interestText = (TextView) findView(BillManagerResources.IdRes.bm_tv_lixi);
        repaymentText = (TextView) findView(BillManagerResources.IdRes.bm_tv_repayment);
        arrowIcon = (ImageView) findView(BillManagerResources.IdRes.bm_img_right);
        paidText = (TextView) findView(BillManagerResources.IdRes.bm_tv_paid);
        shouldPayText = (TextView) findView(BillManagerResources.IdRes.bm_tv_shouldpay);
        lateFeeText = (TextView) findView(BillManagerResources.IdRes.bm_tv_yuqifei);
        periodText = (TextView) findView(BillManagerResources.IdRes.bm_tv_period);
        repaymentDayText = (TextView) findView(BillManagerResources.IdRes.bm_tv_repayment_day);
        statusText = (TextView) findView(BillManagerResources.IdRes.bm_tv_status);
        marginView = findView(BillManagerResources.IdRes.view_margin);
    }

    @Override
    public void bindData(StageBillDetailResponseBean.StageBillInfo info, int position) {
        // Builds a label of the form "Y年M月" from the year and month that DateFormatter extracts
        // from billDay.
        dateText.setText(DateFormatter.getYear(info.billDay) + "年" + DateFormatter.getMonth(info.billDay) + "月");
        if (info.isCurrentPeriod) {
            // append runs right after setText has replaced the whole text, so the "(本期)" suffix
            // appears at most once per bind and never piles up on a rebound view.
            dateText.append("(本期)");
        }
        repaymentText.setText(MoneyFormatter.format(info.currentRepayment));
        principalText.setText("本金：" + MoneyFormatter.format(info.principal));
        feeText.setText("服务费：" + MoneyFormatter.format(info.installmentHandlingFee));
        interestText.setText("利息：" + MoneyFormatter.format(info.interest));
        paidText.setText(MoneyFormatter.format(info.paidAmount));
        lateFeeText.setText("逾期费：" + MoneyFormatter.format(info.lateFee));
        shouldPayText.setText(MoneyFormatter.format(info.balance));
        // Each "#" in the statement cycle becomes "至", for example "A#B" reads "A至B". replace
        // needs statementCycle to be non-null.
        periodText.setText(info.statementCycle.replace("#", "至"));
        repaymentDayText.setText(info.repaymentDay);
        // The late-fee line is shown only when repaymentFlag is 4, and every other value hides it.
        if (4 == info.repaymentFlag) {
            lateFeeText.setVisibility(View.VISIBLE);
        }else {
            lateFeeText.setVisibility(View.GONE);
        }
        statusText.setText(info.getStatusMsg());
        // Only the group at position 0 hides its top margin. Setting both branches keeps the
        // margin correct whatever an earlier bind left.
        if (position == 0) {
            marginView.setVisibility(View.GONE);
        }else {
            marginView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BaseViewHolder<StageBillDetailResponseBean.StageBillInfo> createHolder() {
        return new StageMonthItemViewHolder(getContext());
    }

    public StageMonthItemViewHolder(Context context) {
        super(context);
    }
}
