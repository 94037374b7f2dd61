/*
 * Builds the header of the stage entrance page: the current stage balance, the due-date row, a pay
 * button, and a body that opens a detail screen when tapped. The constructor inflates the layout
 * and saves the due-date row's original colors and drawables. bindData uses those saved values to
 * reset the row and then picks a state: no bill, overdue, paid off, or a plain open bill. It then
 * rebinds both click handlers to the given bean. A tap on the pay button goes to
 * OnPayClickListener when a bill exists and to an in-app route otherwise. A tap on the body opens
 * one of two activities.
 */
package cn.prilafen.android.billmanager.view.stage.header;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.model.bean.stage.StageEntranceBean;
import cn.prilafen.android.billmanager.view.stage.BmStageMonthBillDetailActivity;
import cn.prilafen.android.billmanager.view.stage.entrance.BmStageCurrentListEntrance;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import org.jetbrains.annotations.NotNull;

public class StageEntranceHeaderView {

    private LinearLayout coverLayout;
    private View rootView;
    private TextView labelView;
    private TextView valueView;
    private TextView repaymentDayView;
    private TextView payButton;
    private TextView stageView;
    private Activity activity;
    private StageEntranceBean entranceBean;
    private OnPayClickListener listener;
    private ColorStateList defaultDayColors;
    private Drawable[] defaultDayDrawables;

    public StageEntranceHeaderView(Activity activity) {
        this.activity = activity;
        // Inflating through the application context styles these views with the app theme rather
        // than the activity's theme.
        View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.bm_view_detail_header_stage, null);
        coverLayout = view.findViewById(R.id.bm_ll_cover);
        labelView = view.findViewById(R.id.bm_tv_label_0);
        valueView = view.findViewById(R.id.bm_tv_value_0);
        valueView.setTypeface(DensityUtils.getTypeface());
        repaymentDayView = view.findViewById(R.id.bm_tv_repayment_day);
        // Both snapshots are taken straight from the layout, before any bind restyles the row. The
        // reset in bindData depends on them holding the original look.
        defaultDayColors = repaymentDayView.getTextColors();
        // getCompoundDrawables returns four entries in the order left, top, right, bottom.
        defaultDayDrawables = repaymentDayView.getCompoundDrawables();
        payButton = view.findViewById(R.id.bm_tv_pay);
        stageView = view.findViewById(R.id.bm_tv_stage);
        rootView = view;
    }

    public void setListener(OnPayClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the bean from the latest bindData call, or null before the first one.
     */
    public StageEntranceBean getEntranceBean() {
        return entranceBean;
    }

    /**
     * Call again on every data refresh. The first block restores the default visibility and
     * due-date style because the branches below only hide views or restyle the due date, and a
     * later bind would otherwise keep them that way.
     */
    public void bindData(@NotNull final StageEntranceBean bean) {
        coverLayout.setVisibility(View.GONE);
        valueView.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.VISIBLE);
        labelView.setVisibility(View.VISIBLE);
        repaymentDayView.setVisibility(View.VISIBLE);
        stageView.setVisibility(View.VISIBLE);
        repaymentDayView.setTextColor(defaultDayColors);
        // setCompoundDrawables draws each drawable with its existing bounds, which the layout
        // already set for these saved ones.
        repaymentDayView.setCompoundDrawables(defaultDayDrawables[0], defaultDayDrawables[1],
                defaultDayDrawables[2], defaultDayDrawables[3]);
        this.entranceBean = bean;
        if (!bean.hasBill) {
            stageView.setVisibility(View.GONE);
            // INVISIBLE, not GONE, keeps the row's space so the header height stays the same when
            // there is no bill.
            repaymentDayView.setVisibility(View.INVISIBLE);
            labelView.setText(R.string.bm_hint_stage_nobill);
            valueView.setText(R.string.bm_txt_stage_nobill);
            payButton.setVisibility(View.VISIBLE);
            payButton.setText(R.string.bm_btn_txt_gogostage);

        } else {

            labelView.setText(R.string.bm_bill_repayment_left);
            repaymentDayView.setText("本期还款日 " + StringUtils.safeString(bean.paymentDueDate) + " ");
            valueView.setText(MoneyFormatter.formatMoney(bean.balance));

            // The overdue check comes before hasPayOff. A bean that is both overdue and paid off
            // therefore shows the overdue styling and keeps the pay button and stage view.
            if (bean.hasOverDueBill()) {
                // 逾期
                repaymentDayView.setTextColor(activity.getResources()
                        .getColor(R.color.bm_color_orange));
                Drawable drawable = activity.getResources()
                        .getDrawable(R.drawable.bm_icon_triangle_orange);
                // setCompoundDrawables uses the drawable's own bounds, so without this call the
                // icon would have zero size and would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                repaymentDayView.setCompoundDrawables(null, null, drawable, null);
                // With a due date, the overdue note is appended to it; without one, the whole row
                // becomes the generic overdue string.
                if (!StringUtils.isEmpty(bean.paymentDueDate)) {
                    repaymentDayView.setText("本期还款日 " + StringUtils.safeString(bean.paymentDueDate) + " 有逾期");
                } else {
                    repaymentDayView.setText(activity.getString(R.string.bm_txt_hasoverdue));
                }
            } else if (bean.hasPayOff) {
                // 全部结清
                stageView.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                valueView.setText(R.string.bm_txt_current_payoff);
            }
        }

        // Both handlers are recreated on every bind and capture the final bean. Taps always act on
        // the most recently bound data.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (bean.hasBill) {
                    // 去还款
                    EventTracker.track(BillEvent.BM_EVENT_STAGE_HOMEPAGE_PAY);
                    // With no listener set, the tap is still tracked but nothing else happens.
                    if (listener != null) {
                        listener.onPayClick();
                    }
                } else {
                    //分期首页-去分期
                    EventTracker.track(BillEvent.BM_EVENT_STAGE_HOMEPAGE_TRY);
                    UrlRouter.open(activity, "prilafen://hybrid/page/host/main?tabId=11219_42");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Taps are ignored when there is no bill. The exit hook still runs before
                // returning, so each enter call is paired with an exit.
                if (!bean.hasBill) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // A paid-off bean opens the month detail for bean.month. Any other bean opens the
                // in-progress list with fixed billType 4 and findType 1, plus its balance and
                // overdue figures.
                if (bean.hasPayOff) {
                    Intent intent = new Intent(activity, BmStageMonthBillDetailActivity.class);
                    intent.putExtra("month", bean.month);
                    activity.startActivity(intent);
                } else {
                    //非全部结清，点击进入分期中账单列表界面
                    Intent intent = new Intent(activity, BmStageCurrentListEntrance.class);
                    intent.putExtra("billType", 4);
                    intent.putExtra("findType", 1);
                    intent.putExtra("balance", bean.balance);
                    intent.putExtra("overdue_balance", bean.overDueBillBalance);
                    intent.putExtra("overdue", bean.hasOverDueBill);
                    activity.startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    public View getRootView() {
        return rootView;
    }

    public interface OnPayClickListener {
        void onPayClick();
    }
}
