/*
 * Binds a month group header for a credit-card bill and shows or hides its details when the group
 * is expanded or collapsed. bindBill fills the year, month and status texts by billTypeId and
 * repaymentFlag, and records whether the month has no records. expand reads that record to show
 * the empty hint, so bindBill must run before expand for the hint to match the current bill. Taps
 * on the latest-bill button are forwarded to a BillActionListener, and getInstance passes that
 * listener on to each new holder.
 */
package cn.prilafen.android.billmanager.view.main.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.viewholders.BaseGroupViewHolder;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.response.QueryBillDetailListReponseBean;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 账单信息
 */

public class BillMonthItemViewHolder extends BaseGroupViewHolder {

    private TextView yearText;
    private TextView monthText;
    private TextView billAmountText;
    private TextView latestBillButton;
    private TextView statusText;
    private ImageView arrowIcon;
    private LinearLayout amountLayout;
    private View marginView;
    private TextView emptyText;  //没有账单记录时，显示页面文案

    private TextView billDayText;
    private TextView repaymentDayText;
    private RelativeLayout dateLayout;

    /**
     * Written by bindBill and read only by expand, so it reflects the most recently bound bill.
     */
    private boolean showEmptyHint = false;
    private BillActionListener billActionListener;

    public BillMonthItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return AppResources.layout.bm_item_bill_month;
    }

    public void setBillActionListener(BillActionListener listener) {
        this.billActionListener = listener;
    }

    @Override
    public void setData(Object data, int position) {
        bindBill((QueryBillDetailListReponseBean) data, position);
    }

    @Override
    public void onCreateView() {
        amountLayout = (LinearLayout) findViewById(AppResources.id.bm_ll_amount);
        yearText = (TextView) findViewById(AppResources.id.bm_tv_year);
        monthText = (TextView) findViewById(AppResources.id.bm_tv_month);
        billAmountText = (TextView) findViewById(AppResources.id.bm_tv_bill_amount);
        statusText = (TextView) findViewById(AppResources.id.bm_tv_status);
        arrowIcon = (ImageView) findViewById(AppResources.id.bm_img_right);
        latestBillButton = (TextView) findViewById(AppResources.id.bm_tv_get_latest_bill);
        marginView = findViewById(AppResources.id.view_margin);
        emptyText = (TextView) findViewById(AppResources.id.tv_empty);
        // Hidden from the start; only expand can show it.
        emptyText.setVisibility(View.GONE);

        latestBillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit instrumentation calls wrap the handler. With no listener set,
                // the tap does nothing between them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (billActionListener != null) {
                    billActionListener.onLatestBillClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        billDayText = (TextView) findViewById(AppResources.id.tv_bill_day);
        repaymentDayText = (TextView) findViewById(AppResources.id.tv_repayment_day);
        dateLayout = (RelativeLayout) findViewById(AppResources.id.rl_date);
    }

    @Override
    public void expand() {
        arrowIcon.setImageResource(AppResources.drawable.bm_icon_up);
        // The hint appears only for a bill whose getItemCount was 0 at the last bind; the date row
        // appears on every expand.
        if (showEmptyHint) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }

        dateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void collapse() {
        // Collapsing hides both the hint and the date row, whatever the bill holds.
        arrowIcon.setImageResource(AppResources.drawable.bm_icon_down);
        emptyText.setVisibility(View.GONE);

        dateLayout.setVisibility(View.GONE);
    }

    public void bindBill(QueryBillDetailListReponseBean bean, int position) {
        // 本期无消费记录，用户展开状态时显示提示
        if (bean.getItemCount() == 0) {
            showEmptyHint = true;
        } else {
            showEmptyHint = false;
        }
        switch (bean.billTypeId) {
            case 0:
            case 1:
            case 2: {
                yearText.setText(bean.getYear());
                monthText.setText(bean.getMonth());
                statusText.setVisibility(View.GONE);
                // A real bill shows the amount and the arrow. Otherwise the button replaces the
                // amount, the arrow is made INVISIBLE so it keeps its space, and the root view is
                // set not clickable.
                if (bean.isReal) {
                    //显示月账单明细信息
                    amountLayout.setVisibility(View.VISIBLE);
                    latestBillButton.setVisibility(View.GONE);

                    arrowIcon.setVisibility(View.VISIBLE);
                    getRootView().setClickable(true);
                } else {
                    //显示获取最新账单按钮
                    amountLayout.setVisibility(View.GONE);
                    latestBillButton.setVisibility(View.VISIBLE);

                    arrowIcon.setVisibility(View.INVISIBLE);
                    getRootView().setClickable(false);
                }
                //未出账单时月份后追加提示
                if (!bean.isDone) {
                    // Appended after setText, so the suffix follows the month text: a month text M
                    // becomes M followed by 未出账单.
                    monthText.append("未出账单");
                }
                break;
            }
            // Any billTypeId other than 0 to 3 matches neither case, and the year, month and
            // button views keep whatever they showed before.
            case 3: {
                statusText.setVisibility(View.VISIBLE);
                monthText.setText(bean.currentMonth + "期");

                SimpleDateFormat display = new SimpleDateFormat("yyyy年MM月dd日");
                SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
                String day = StringUtils.safeText(bean.repaymentDay);
                try {
                    // Turns a yyyy-MM-dd value into the yyyy年MM月dd日 form. If parsing fails, the
                    // trace is printed and the unparsed text is shown as the year.
                    day = display.format(input.parse(day));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                yearText.setText(day);

                latestBillButton.setVisibility(View.GONE);
                arrowIcon.setVisibility(View.GONE);
                getRootView().setClickable(false);
                break;
            }
        }

        //显示还款状态
        switch (bean.repaymentFlag) {
            case 0:
            case 1:
                if (bean.hasBillDayOut()) {
                    //如果出账日过了
                    if (bean.getRestDay() < 0) {
                        statusText.setText("已逾期");
                        statusText.setTextColor(getContext().getResources().getColor(AppResources.color.red));
                    } else {
                        statusText.setText("待还款");
                        statusText.setTextColor(getContext().getResources().getColor(AppResources.color.bm_txt_color_gray_9));
                    }
                } else {
                    // 待出账
                    statusText.setText("待出账");
                    statusText.setTextColor(getContext().getResources().getColor(AppResources.color.bm_txt_color_gray_9));
                }
                break;
            // A repaymentFlag outside 0 to 2 leaves the status text and color unchanged.
            case 2:
                statusText.setText("已还清");
                statusText.setTextColor(getContext().getResources().getColor(AppResources.color.bm_green_98de18));
                break;
        }
        // 显示当期还款
        billAmountText.setText(MoneyFormatter.formatMoney(bean.currentRepayment));

        // 第一条隐藏间隔
        if (position == 0) {
            marginView.setVisibility(View.GONE);
        } else {
            marginView.setVisibility(View.VISIBLE);
        }

        // 显示账单日和还款日
        billDayText.setText("账单日：" + StringUtils.safeText(bean.billDay));
        // A missing bill day or repayment day is passed through StringUtils.safeText before being
        // appended to its label.
        repaymentDayText.setText("还款日：" + StringUtils.safeText(bean.repaymentDay));
    }


    @Override
    public BaseViewHolder<QueryBillDetailListReponseBean> getInstance() {
        BillMonthItemViewHolder holder = new BillMonthItemViewHolder(getContext());
        // Copies the listener as it is now; a listener set on this holder later does not reach
        // holders already created.
        holder.setBillActionListener(billActionListener);
        return holder;
    }

    public interface BillActionListener {
        void onLatestBillClick();
    }
}
