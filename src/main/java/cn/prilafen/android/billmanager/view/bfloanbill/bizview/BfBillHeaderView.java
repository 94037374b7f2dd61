/*
 * Builds a bill summary header from an inflated layout and fills it from a bill detail bean. The
 * constructor looks up and caches the child views once. bind then resets them and picks one of
 * four display states: no bill, overdue, paid off, or open. Taps on the pay button and on the
 * whole header go to an ActionListener, which is read at click time, so setListener may be called
 * before or after bind. Callers add the view from getRootView to their own hierarchy.
 */
package cn.prilafen.android.billmanager.view.bfloanbill.bizview;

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
import cn.prilafen.android.billmanager.model.bean.bfloan.BfBillDetailResponseBean;
import cn.prilafen.android.lib.base.common.util.DensityUtils;

public class BfBillHeaderView {
    private View rootView;
    Context context;
    private ActionListener listener;

    private TextView titleText;
    private TextView amountText;
    private TextView dueDateText;
    /**
     * These are the colors the due-date text has in the layout, kept so bind can undo the orange
     * color that the overdue state sets.
     */
    private ColorStateList dueDateDefaultColors;
    private TextView payButton;
    private LinearLayout coverLayout;

    public BfBillHeaderView(Activity activity) {
        // Only the application context is kept; it is used to inflate the layout and load
        // resources.
        context = activity.getApplicationContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so it has no parent layout params until the
        // caller attaches it.
        View root = inflater.inflate(AppResources.LayoutRes2.bm_view_detail_header_dnh, null);

        titleText = (TextView) root.findViewById(AppResources.IdRes2.bm_tv_0);
        amountText = (TextView) root.findViewById(AppResources.IdRes2.bm_tv_1);
        amountText.setTypeface(DensityUtils.getTypeface());
        dueDateText = (TextView) root.findViewById(AppResources.IdRes2.bm_tv_2);
        dueDateDefaultColors = dueDateText.getTextColors();
        payButton = (TextView) root.findViewById(AppResources.IdRes2.bm_tv_pay);
        coverLayout = (LinearLayout) root.findViewById(AppResources.IdRes2.bm_ll_cover);

        rootView = root;
    }

    public void bind(final BfBillDetailResponseBean detail, int bizType) {
        coverLayout.setVisibility(View.GONE);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayClick();
                }
            }
        });

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no bill the header tap does nothing; detail is the bean from this bind
                // call, captured by the listener.
                if (!detail.hasBill) {
                    return;
                }
                if (listener != null) {
                    listener.onBillClick();
                }
            }
        });

        // Each call restores the visibility, color and text that an earlier bind may have changed,
        // so the same header can be rebound with a bean in another state.
        titleText.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.VISIBLE);
        dueDateText.setTextColor(dueDateDefaultColors);
        dueDateText.setText("");

        amountText.setTypeface(DensityUtils.getTypeface());

        if (!detail.hasBill) {
            payButton.setVisibility(View.GONE);

            // Only bizType 2 gets the first title; any other value, including 0, gets the second.
            if (bizType == 2) {
                titleText.setText("代还信用卡，低息又便捷");
                amountText.setText("暂无账单");
            } else {
                titleText.setText("现金分期，方便又快捷");
                amountText.setText("暂无账单");
            }

            // INVISIBLE rather than GONE keeps the line's space in the layout.
            dueDateText.setVisibility(View.INVISIBLE);
        } else if (detail.hasOverDueBill) {
            dueDateText.setVisibility(View.VISIBLE);

            titleText.setText(AppResources.StringRes2.bm_bill_repayment_left);
            amountText.setText(MoneyFormatter.formatBalance(detail.balance));

            Drawable dnhDraw = context.getResources().getDrawable(AppResources.DrawableRes2.bm_icon_triangle_orange);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without this the icon would have zero size.
            dnhDraw.setBounds(0, 0, dnhDraw.getMinimumWidth(), dnhDraw.getMinimumHeight());
            dueDateText.setCompoundDrawables(null, null, dnhDraw, null);

            dueDateText.setTextColor(context.getResources().getColor(AppResources.ColorIds.orange_ff8828));
            // The test is on paymentDueDate, but the text shows repaymentDate, with null shown as
            // empty; when paymentDueDate is null or empty, only the overdue label is shown.
            if (!StringUtils.isEmpty(detail.paymentDueDate)) {
                dueDateText.setText("本期还款日" + StringUtils.nullToEmpty(detail.repaymentDate) + " 有逾期");
            } else {
                dueDateText.setText("有逾期账单");
            }
            payButton.setText("立即还款");
        } else {
            // When the bill is not overdue and is paid off, the pay button is hidden and the
            // amount line shows a paid-off label instead of a balance.
            if (detail.hasPayOff) {
                payButton.setVisibility(View.GONE);

                dueDateText.setVisibility(View.VISIBLE);

                titleText.setText(AppResources.StringRes2.bm_bill_repayment_left);
                amountText.setText("本期已还清");

                Drawable dnhDraw = context.getResources().getDrawable(AppResources.DrawableRes2.bm_icon_triangle_black);
                dnhDraw.setBounds(0, 0, dnhDraw.getMinimumWidth(), dnhDraw.getMinimumHeight());
                dueDateText.setCompoundDrawables(null, null, dnhDraw, null);

                // With no paymentDueDate the text stays empty, as it was cleared at the top of
                // bind.
                if (!StringUtils.isEmpty(detail.paymentDueDate)) {
                    dueDateText.setText("本期还款日 " + StringUtils.nullToEmpty(detail.repaymentDate));
                }
            } else {
                // An open bill that is not overdue uses the same layout as the overdue state, but
                // with a black icon and the default text color restored above.
                dueDateText.setVisibility(View.VISIBLE);

                titleText.setText(AppResources.StringRes2.bm_bill_repayment_left);
                amountText.setText(MoneyFormatter.formatBalance(detail.balance));

                Drawable dnhDraw = context.getResources().getDrawable(AppResources.DrawableRes2.bm_icon_triangle_black);
                dnhDraw.setBounds(0, 0, dnhDraw.getMinimumWidth(), dnhDraw.getMinimumHeight());
                dueDateText.setCompoundDrawables(null, null, dnhDraw, null);

                if (!StringUtils.isEmpty(detail.paymentDueDate)) {
                    dueDateText.setText("本期还款日 " + StringUtils.nullToEmpty(detail.repaymentDate));
                }

                payButton.setText("立即还款");
            }
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onPayClick();

        void onBillClick();
    }
}
