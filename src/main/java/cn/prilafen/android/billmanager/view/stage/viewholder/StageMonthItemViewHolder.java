/*
 * Binds one month's installment bill as an expandable group row. The header shows the year-month,
 * the current repayment and the status. A detail block lists principal, service fee, interest,
 * paid amount, late fee, amount due, statement cycle and repayment day. expand and collapse only
 * switch the arrow icon and the detail block's visibility, while bind only fills texts and the
 * late-fee and margin visibility, so expansion state is left to those two calls. onCreateView must
 * run before bind or expand, because all three use the cached views.
 */
package cn.prilafen.android.billmanager.view.stage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources.DrawableRes;
import cn.prilafen.android.billmanager.AppResources.IdRes;
import cn.prilafen.android.billmanager.AppResources.LayoutRes;
import cn.prilafen.android.billmanager.common.util.DateUtil;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.viewholders.BaseGroupViewHolder;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.stage.StageBillDetailResponse;

public class StageMonthItemViewHolder extends BaseGroupViewHolder {

    public StageMonthItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return LayoutRes.bm_item_stages_month;
    }

    private ImageView arrowIcon;
    private TextView date;
    private TextView repayment;
    /**
     * The detail block is shown by expand and hidden by collapse, and bind never changes it.
     */
    private LinearLayout infoLayout;
    private TextView principal, serviceFee, interest, shouldPay, paid, lateFee, period, repaymentDay;
    private TextView status;
    /**
     * A spacer above the row, hidden for the first row only.
     */
    private View marginView;

    @Override
    public void expand() {
        // The up arrow marks an open group, and collapse puts back the down arrow.
        arrowIcon.setImageResource(DrawableRes.bm_icon_up);
        infoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void collapse() {
        arrowIcon.setImageResource(DrawableRes.bm_icon_down);
        infoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreateView() {
        infoLayout = (LinearLayout) findViewById(IdRes.bm_ll_info);
        date = (TextView) findViewById(IdRes.bm_tv_date);
        principal = (TextView) findViewById(IdRes.bm_tv_benjin);
        serviceFee = (TextView) findViewById(IdRes.bm_tv_fuwufei);
        interest = (TextView) findViewById(IdRes.bm_tv_lixi);
        repayment = (TextView) findViewById(IdRes.bm_tv_repayment);
        arrowIcon = (ImageView) findViewById(IdRes.bm_img_right);
        paid = (TextView) findViewById(IdRes.bm_tv_paid);
        shouldPay = (TextView) findViewById(IdRes.bm_tv_shouldpay);
        lateFee = (TextView) findViewById(IdRes.bm_tv_yuqifei);
        period = (TextView) findViewById(IdRes.bm_tv_period);
        repaymentDay = (TextView) findViewById(IdRes.bm_tv_repayment_day);
        status = (TextView) findViewById(IdRes.bm_tv_status);
        marginView = findViewById(IdRes.view_margin);
    }

    @Override
    public void setData(Object data, int position) {
        bind((StageBillDetailResponse.StageBillInfo) data, position);
    }

    /**
     * Every text and visibility this holder owns is written on each call, so a reused holder keeps
     * nothing from the previous item.
     */
    public void bind(StageBillDetailResponse.StageBillInfo data, int position) {
        // The year-month text is set only when both parts come back positive. Otherwise the date
        // view is cleared.
        if (DateUtil.getYear(data.billDay) > 0 && DateUtil.getMonth(data.billDay) > 0) {
            // The result is "Y年M月" for year Y and month M, and each part is computed twice, once
            // for the check and once for the text.
            date.setText(DateUtil.getYear(data.billDay) + "年"
                    + DateUtil.getMonth(data.billDay) + "月");
        } else {
            date.setText("");
        }
        // append, not setText, so "(本期)" follows the year-month set just above, or stands alone
        // when the date view was cleared.
        if(data.isCurrentPeriod){
            date.append("(本期)");
        }
        //当期还款
        repayment.setText( MoneyFormatter.formatCurrency(data.currentRepayment));
        //本金：
        principal.setText("本金：" + MoneyFormatter.formatAmount(data.principal));
        //服务费：
        serviceFee.setText("服务费：" + MoneyFormatter.formatAmount(data.installmentHandlingFee));

        //利息：
        interest.setText("利息：" + MoneyFormatter.formatAmount(data.interest));
        //实还金额
        paid.setText(MoneyFormatter.formatCurrency(data.paidAmount));
        //逾期费：
        lateFee.setText("逾期费：" + MoneyFormatter.formatAmount(data.lateFee));

        //应还金额
        shouldPay.setText(MoneyFormatter.formatCurrency(data.balance));
        //账期

        period.setText(StringUtils.safeText(data.statementCycle).replace("#", "至"));
        //还款日
        repaymentDay.setText(StringUtils.safeText(data.repaymentDay));

        // The late-fee line is shown only when repaymentFlag equals 4, and any other value hides
        // it.
        if (4 == data.repaymentFlag) {
            lateFee.setVisibility(View.VISIBLE);
        } else {
            lateFee.setVisibility(View.GONE);
        }
        // The status text comes entirely from the bean's getStatusMsg.
        status.setText(data.getStatusMsg());
        // The first group has no top spacer, and every later group gets one.
        if(position==0){
            marginView.setVisibility(View.GONE);
        }else{
            marginView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BaseViewHolder<StageBillDetailResponse.StageBillInfo> getInstance() {
        // The new holder shares only the context and carries no bound data.
        return new StageMonthItemViewHolder(getContext());
    }
}
