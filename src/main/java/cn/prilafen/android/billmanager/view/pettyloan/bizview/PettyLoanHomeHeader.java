/*
 * Builds the summary header of the petty-loan home page, showing a label, the outstanding amount,
 * a status line and one action button, and reports taps to a HomeHeaderListener. The constructor
 * inflates the layout and caches its views. bindData then branches on loanStatus: 2 means there is
 * no repayment plan and offers a download, 1 shows an overdue balance in orange, and any other
 * value shows the balance with the next repayment date. The listener is read when a click happens,
 * not when binding, so setListener works before or after bindData. bindData resets every
 * visibility it changes, so it can be called again with a new bean.
 */
package cn.prilafen.android.billmanager.view.pettyloan.bizview;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanHomePageResponseBean;
import cn.prilafen.android.lib.base.common.util.DensityUtils;

public class PettyLoanHomeHeader {

    private View rootView;
    private TextView labelView;
    private TextView amountView;
    private TextView statusView;
    /**
     * Holds the status line's original text colors so that the normal branch can undo the orange
     * set by the overdue branch.
     */
    private ColorStateList statusDefaultColors;
    private TextView stageView;
    private TextView payButton;
    private LinearLayout coverLayout;
    Context context;
    private HomeHeaderListener listener;

    public interface HomeHeaderListener {
        void onPayClick();

        void onRootClick();

        void onDownloadClick();// 下载甜糕

    }

    public PettyLoanHomeHeader(Activity activity) {
        // Only the application context is kept; it is used for inflation and for drawable and
        // color lookups.
        context = activity.getApplicationContext();
        rootView = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.bm_view_detail_header_petty_loan_homepage, null);
        labelView = (TextView) rootView.findViewById(AppResources.IdRes2.bm_tv_0);
        amountView = (TextView) rootView.findViewById(AppResources.IdRes2.bm_tv_1);
        amountView.setTypeface(DensityUtils.getTypeface());
        statusView = (TextView) rootView.findViewById(AppResources.IdRes2.bm_tv_2);
        // These colors are captured right after inflation, before any bind has changed them.
        statusDefaultColors = statusView.getTextColors();
        stageView = (TextView) rootView.findViewById(AppResources.IdRes2.bm_tv_stage);
        payButton = (TextView) rootView.findViewById(AppResources.IdRes2.bm_tv_pay);
        coverLayout = (LinearLayout) rootView.findViewById(AppResources.IdRes2.bm_ll_cover);
        // The stage view starts hidden, and bindData never shows it.
        stageView.setVisibility(View.GONE);
    }


    public void bindData(final PettyLoanHomePageResponseBean bean) {
        // The cover layout is hidden again on every bind.
        coverLayout.setVisibility(View.GONE);
        // When loanStatus is 2, this pay handler is replaced further down, so the button then
        // fires onDownloadClick instead.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayClick();
                }
            }
        });
        // The root click reads the bean captured in this call, so taps are ignored while that
        // bean's loanStatus is 2.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.loanStatus==2){
                    return;
                }
                if (listener != null) {
                    listener.onRootClick();
                }
            }
        });

        labelView.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.VISIBLE);
        amountView.setTypeface(DensityUtils.getTypeface());

        // No-plan state. The label becomes INVISIBLE, so it keeps its space; the status line is
        // removed with GONE; and the button turns into a download action.
        if (bean.loanStatus == 2) {
            labelView.setVisibility(View.INVISIBLE);
            amountView.setText("暂无还款计划");
            payButton.setText(AppResources.StringRes2.bm_down_load_dessert);
            statusView.setVisibility(View.GONE);
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDownloadClick();
                    }
                }
            });
            // A hiddenSwitch of 1 removes the download button entirely; any other value shows it.
            if (bean.hiddenSwitch == 1) {
                payButton.setVisibility(View.GONE);
            } else {
                payButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Overdue state: the balance is shown with an orange arrow and orange status text.
            if (bean.loanStatus == 1) {
                statusView.setVisibility(View.VISIBLE);
                labelView.setText(AppResources.StringRes2.bm_bill_repayment_left);
                amountView.setText(MoneyFormatter.formatAmount(bean.balance));
                Drawable topDrawable = context.getResources().getDrawable(AppResources.DrawableRes2.bm_icon_triangle_orange);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
                // are set to its minimum size first.
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                statusView.setCompoundDrawables(null, null, topDrawable, null);
                statusView.setTextColor(context.getResources().getColor(AppResources.ColorIds.orange_ff8828));
                if (!StringUtils.isEmpty(bean.repaymentDate)) {// 还款日为空，显示”已逾期“
                    // For a repayment date X, the line reads 还款日X 有逾期.
                    statusView.setText("还款日" + StringUtils.nullToEmpty(bean.repaymentDate) + " 有逾期");
                }else{
                    statusView.setText("已逾期");
                }
                payButton.setText("立即还款");
            } else {
                statusView.setVisibility(View.VISIBLE);
                labelView.setText(AppResources.StringRes2.bm_bill_repayment_left);
                amountView.setText(MoneyFormatter.formatAmount(bean.balance));
                Drawable topDrawable = context.getResources().getDrawable(AppResources.DrawableRes2.bm_icon_triangle_black);
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                statusView.setCompoundDrawables(null, null, topDrawable, null);
                statusView.setTextColor(statusDefaultColors);
                if (!StringUtils.isEmpty(bean.repaymentDate)) {
                    statusView.setText("本期还款日 " + StringUtils.nullToEmpty(bean.repaymentDate));
                } else {
                    statusView.setText("");
                }
                payButton.setText("立即还款");
            }
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The listener may stay null; every click handler checks it before calling.
     */
    public void setListener(HomeHeaderListener listener) {
        this.listener = listener;
    }
}
