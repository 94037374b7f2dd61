/*
 * Builds and fills the header of a bill screen. The constructor inflates the layout once and
 * caches its views, and bind redraws them from a home-page response bean according to its
 * paymentStatus. Status 5 shows a no-bill state with pay hidden and detail taps ignored; 2 shows
 * an orange overdue line; 4 shows the period as paid off without a pay button; 6 and any other
 * value show the balance and a pay button, differing in the due-date icon and tracking. Taps go to
 * a Listener from setListener, which the handlers read only when a tap happens.
 */
package cn.prilafen.android.billmanager.view.scpbill.header;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.model.bean.scp.ScpHomePageResponseBean;
import cn.prilafen.android.lib.base.common.util.DensityUtils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ScpBillHeaderView {
    /**
     * Holds the application context taken from the activity, used for inflating and for the colour
     * and drawable lookups in bind.
     */
    Context context;

    private LinearLayout coverLayout;
    private TextView titleView;
    private TextView balanceView;
    private TextView dueDateView;
    private TextView payButton;

    private TextView installmentButton;
    private View rootView;
    private Listener listener;

    public ScpBillHeaderView(Activity context) {
        this.context = context.getApplicationContext();

        // Inflates with a null parent, so the root has no parent and its XML layout_* attributes
        // are not applied as layout params until a caller attaches getRootView() to a container.
        View view = LayoutInflater.from(this.context).inflate(AppResources.LayoutRes2.bm_view_detail_header_scp, null);

        this.titleView = (TextView) view.findViewById(AppResources.IdRes2.bm_tv_0);
        this.balanceView = (TextView) view.findViewById(AppResources.IdRes2.bm_tv_1);
        this.balanceView.setTypeface(DensityUtils.getTypeface());
        this.dueDateView = (TextView) view.findViewById(AppResources.IdRes2.bm_tv_2);
        this.installmentButton = (TextView) view.findViewById(AppResources.IdRes2.bm_tv_stage);
        this.payButton = (TextView) view.findViewById(AppResources.IdRes2.bm_tv_pay);
        this.coverLayout = (LinearLayout) view.findViewById(AppResources.IdRes2.bm_ll_cover);
        // The installment button starts hidden; bind shows it only when the bean allows
        // installment.
        this.installmentButton.setVisibility(View.GONE);

        this.rootView = view;
    }

    /**
     * Every call first resets the shared views: cover hidden, title and pay visible, installment
     * hidden, due-date text black. This is needed because the same views are rebound and each
     * branch sets only what it changes. The click handlers are replaced on each call and close
     * over this bean, so they act on the most recent bind.
     */
    public void bind(final ScpHomePageResponseBean bean) {
        this.coverLayout.setVisibility(View.GONE);
        this.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onPayClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A status-5 bean has no bill to open, so detail taps are swallowed here and the
                // listener is never called.
                if (bean.paymentStatus == 5) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (listener != null) {
                    listener.onDetailClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        this.titleView.setVisibility(View.VISIBLE);
        this.payButton.setVisibility(View.VISIBLE);
        this.installmentButton.setVisibility(View.GONE);
        this.dueDateView.setTextColor(context.getResources().getColor(AppResources.ColorIds.bm_text_color_black));
        balanceView.setTypeface(DensityUtils.getTypeface());

        // No-bill state: the due-date line is made INVISIBLE rather than GONE, so it still keeps
        // its space in the layout.
        if (bean.paymentStatus == 5) {
            this.titleView.setText("扫码付(额度)，免息又安全");
            this.balanceView.setText("暂无账单");
            this.payButton.setVisibility(View.GONE);
            this.dueDateView.setVisibility(View.INVISIBLE);
        } else if (bean.paymentStatus == 2) {
            this.dueDateView.setVisibility(View.VISIBLE);
            this.titleView.setText(AppResources.StringRes2.bm_bill_repayment_left);
            this.balanceView.setText(MoneyFormatter.format(bean.balance));

            Drawable rightImage = context.getResources().getDrawable(AppResources.DrawableRes2.bm_icon_triangle_orange);
            // setCompoundDrawables draws a drawable at its own bounds, which start empty, so they
            // are set to the minimum size first; without this the icon would not show.
            rightImage.setBounds(0, 0, rightImage.getMinimumWidth(), rightImage.getMinimumHeight());
            this.dueDateView.setCompoundDrawables(null, null, rightImage, null);
            this.dueDateView.setTextColor(context.getResources().getColor(AppResources.ColorIds.orange_ff8828));
            if (!StringUtils.isEmpty(bean.repaymentDate)) {
                this.dueDateView.setText("本期还款日" + StringUtils.orEmpty(bean.repaymentDate) + " 已逾期");
            } else {
                this.dueDateView.setText("有逾期");
            }
            this.payButton.setText("立即还款");

            // The installment handler calls listener directly, so setListener must have been
            // called before an installment tap.
            if (bean.canInstallmentBill) {
                this.installmentButton.setVisibility(View.VISIBLE);
                installmentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        listener.onInstallmentClick();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        } else if (bean.paymentStatus == 4) {
            // Paid-off state: the balance is replaced by a paid-off text and the pay button is
            // hidden, but the row stays tappable for details.
            this.payButton.setVisibility(View.GONE);
            this.dueDateView.setVisibility(View.VISIBLE);
            this.titleView.setText(AppResources.StringRes2.bm_bill_repayment_left);
            this.balanceView.setText("本期已还清");

            Drawable rightImage = context.getResources().getDrawable(AppResources.DrawableRes2.bm_icon_triangle_black);
            rightImage.setBounds(0, 0, rightImage.getMinimumWidth(), rightImage.getMinimumHeight());
            this.dueDateView.setCompoundDrawables(null, null, rightImage, null);
            if (!StringUtils.isEmpty(bean.repaymentDate)) {
                this.dueDateView.setText("本期还款日 " + StringUtils.orEmpty(bean.repaymentDate));
            }

        } else if (bean.paymentStatus == 6) {
            // Status 6 matches the default branch except that the icon is cleared, the text colour
            // is set to black here, and installment taps send no tracking events.
            this.titleView.setText(AppResources.StringRes2.bm_bill_repayment_left);
            this.balanceView.setText(MoneyFormatter.format(bean.balance));
            this.dueDateView.setVisibility(View.VISIBLE);
            // This branch shows no right-hand icon on the due-date line.
            this.dueDateView.setCompoundDrawables(null, null, null, null);
            this.dueDateView.setTextColor(context.getResources().getColor(AppResources.ColorIds.bm_text_color_black));
            if (!StringUtils.isEmpty(bean.repaymentDate)) {
                this.dueDateView.setText("本期还款日 " + StringUtils.orEmpty(bean.repaymentDate));
            }

            this.payButton.setText("立即还款");

            if (bean.canInstallmentBill) {
                this.installmentButton.setVisibility(View.VISIBLE);
                installmentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        listener.onInstallmentClick();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        } else {
            // Any other status, including values not listed above, lands here: balance, black
            // triangle icon and pay button.
            this.dueDateView.setVisibility(View.VISIBLE);
            this.titleView.setText(AppResources.StringRes2.bm_bill_repayment_left);
            this.balanceView.setText(MoneyFormatter.format(bean.balance));

            Drawable rightImage = context.getResources().getDrawable(AppResources.DrawableRes2.bm_icon_triangle_black);
            rightImage.setBounds(0, 0, rightImage.getMinimumWidth(), rightImage.getMinimumHeight());
            this.dueDateView.setCompoundDrawables(null, null, rightImage, null);
            if (!StringUtils.isEmpty(bean.repaymentDate)) {
                this.dueDateView.setText("本期还款日 " + StringUtils.orEmpty(bean.repaymentDate));
            }

            this.payButton.setText("立即还款");

            if (bean.canInstallmentBill) {
                this.installmentButton.setVisibility(View.VISIBLE);
                installmentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Both tracking events are recorded before the listener is notified; only
                        // this branch sends them.
                        EventTracker.track(BillEvent.BM_EVENT_SCAN_INSTALLMENT_BILL);
                        EventTracker.track(BillEvent.SCP_EVENT_SCAN_INSTALLMENT_BILL);
                        listener.onInstallmentClick();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }

    /**
     * Returns the view inflated in the constructor; the caller places it into its own layout.
     */
    public View getRootView() {
        return this.rootView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onPayClick();
        void onDetailClick();
        void onInstallmentClick();
    }
}
