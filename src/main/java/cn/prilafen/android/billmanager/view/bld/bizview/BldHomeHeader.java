/*
 * Home-page summary card for the loan account. The constructor inflates the layout with the
 * activity's application context, caches the views and records the date text's default colors.
 * bind then redraws the card from a BldHomePageResponseBean according to loanStatus. bind starts
 * by restoring the shared defaults that the status branches change, so it can be called repeatedly
 * with different statuses on the same views. Taps on the pay button and on the card are forwarded
 * to an OnHomeHeaderListener, which may be set before or after bind because the click handlers
 * read the field only when a tap happens.
 */
package cn.prilafen.android.billmanager.view.bld.bizview;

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
import cn.prilafen.android.billmanager.model.bean.bld.BldHomePageResponseBean;
import cn.prilafen.android.lib.base.common.util.DensityUtils;

public class BldHomeHeader {


    /**
     * Application context, kept for the resource lookups in bind.
     */
    Context context;
    private View rootView;
    private TextView titleText;
    private TextView balanceText;
    private TextView repaymentDateText;
    /**
     * These colors are captured from the layout before any bind, so the orange used for status 1
     * can be undone on a later bind.
     */
    private ColorStateList defaultDateColors;
    private TextView stageText;
    private TextView payButton;
    private LinearLayout coverLayout;
    private OnHomeHeaderListener listener;


    public BldHomeHeader(final Activity activity) {
        context = activity.getApplicationContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(AppResources.LayoutRes2.bm_view_detail_header_bld_homepage, null);

        titleText = (TextView)view.findViewById(AppResources.IdRes2.bm_tv_0);
        balanceText = (TextView)view.findViewById(AppResources.IdRes2.bm_tv_1);
        balanceText.setTypeface(DensityUtils.getNumberTypeface());
        repaymentDateText = (TextView)view.findViewById(AppResources.IdRes2.bm_tv_2);
        defaultDateColors = repaymentDateText.getTextColors();
        stageText = (TextView)view.findViewById(AppResources.IdRes2.bm_tv_stage);
        payButton = (TextView)view.findViewById(AppResources.IdRes2.bm_tv_pay);
        coverLayout = (LinearLayout)view.findViewById(AppResources.IdRes2.bm_ll_cover);

        // The stage label is hidden here, and nothing in bind shows it again.
        stageText.setVisibility(View.GONE);
        rootView = view;
    }

    public void bind(final BldHomePageResponseBean bean) {
        // The cover layout is hidden on every bind.
        coverLayout.setVisibility(View.GONE);
        // Both click listeners are replaced on each bind. The card handler captures this bean, so
        // its status check uses the most recently bound data.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    listener.onPayClicked();
                }
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 3: no repayment plan, the card is not clickable
                if(bean.loanStatus == 3) {
                    return;
                }
                if(listener != null) {
                    listener.onCardClicked();
                }
            }
        });

        // These four lines undo what the branches below may have changed: status 3 hides the pay
        // button and title, and status 1 turns the date orange. Without them, a later bind would
        // keep those changes.
        titleText.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.VISIBLE);
        balanceText.setTypeface(DensityUtils.getNumberTypeface());
        repaymentDateText.setTextColor(defaultDateColors);
        // Status 3 shows only a placeholder message. The title becomes INVISIBLE rather than GONE,
        // so it still reserves its space.
        if(bean.loanStatus == 3) {
            payButton.setVisibility(View.GONE);
            titleText.setVisibility(View.INVISIBLE);
            balanceText.setText("暂无还款计划");
            repaymentDateText.setVisibility(View.GONE);

        }else if(bean.loanStatus == 1) {
            repaymentDateText.setVisibility(View.VISIBLE);
            titleText.setText(AppResources.StringRes2.bm_bill_repayment_left);
            balanceText.setText(MoneyFormatter.format(bean.balance));
            Drawable drawable = context.getResources().getDrawable(AppResources.DrawableRes2.bm_icon_triangle_orange);
            // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
            // minimum size first; with empty bounds the icon would draw nothing.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            repaymentDateText.setCompoundDrawables(null, null, drawable, null);
            repaymentDateText.setTextColor(context.getResources().getColor(AppResources.ColorIds.orange_ff8828));
            if(!StringUtils.isEmpty(bean.repaymentDate)) {
                repaymentDateText.setText("本期还款日"+StringUtils.nullToEmpty(bean.repaymentDate)+" 有逾期");
            }else {
                repaymentDateText.setText("有逾期");
            }

            payButton.setText("立即还款");

        }else if(bean.loanStatus == 2) {
            payButton.setVisibility(View.GONE);
            repaymentDateText.setVisibility(View.VISIBLE);
            titleText.setText(AppResources.StringRes2.bm_bill_repayment_left);
            balanceText.setText("本期已还清");
            Drawable drawable = context.getResources().getDrawable(AppResources.DrawableRes2.bm_icon_triangle_black);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            repaymentDateText.setCompoundDrawables(null, null, drawable, null);
            // An empty repaymentDate clears the text but leaves the line visible with its
            // triangle.
            if(!StringUtils.isEmpty(bean.repaymentDate)) {
                repaymentDateText.setText("本期还款日 " + StringUtils.nullToEmpty(bean.repaymentDate));
            }else {
                repaymentDateText.setText("");
            }
        }else {
            repaymentDateText.setVisibility(View.VISIBLE);
            titleText.setText(AppResources.StringRes2.bm_bill_repayment_left);
            balanceText.setText(MoneyFormatter.format(bean.balance));
            Drawable drawable = context.getResources().getDrawable(AppResources.DrawableRes2.bm_icon_triangle_black);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            repaymentDateText.setCompoundDrawables(null, null, drawable, null);
            if(!StringUtils.isEmpty(bean.repaymentDate)) {
                repaymentDateText.setText("本期还款日 " + StringUtils.nullToEmpty(bean.repaymentDate));
            }else {
                repaymentDateText.setText("");
            }

            payButton.setText("立即还款");
        }

    }

    public View getRootView() {
        return rootView;
    }

    public void setListener(OnHomeHeaderListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for taps on the header; onCardClicked is never sent while loanStatus is 3.
     */
    public interface OnHomeHeaderListener {
        void onPayClicked();
        void onCardClicked();
    }
}
