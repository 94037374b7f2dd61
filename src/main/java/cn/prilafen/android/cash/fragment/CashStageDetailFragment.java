/*
 * Shows a total amount and a list of repayment installments, each row giving due date, monthly
 * total, principal, interest and handling fee. setData can arrive before or after the views exist:
 * it stores the values, and both setData and initView call refreshContent, which does nothing
 * until the views, the host activity and a non-empty list are all present. The first installment's
 * customizedDesc becomes the tip line. Tapping close posts a PageSwitchEvent(false, 4) rather than
 * dismissing directly.
 */
package cn.prilafen.android.cash.fragment;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.prilafen.android.cash.CashResource;
import cn.prilafen.android.cash.adapter.base.CardViewHolder;
import cn.prilafen.android.cash.adapter.base.SimpleListAdapter;
import cn.prilafen.android.cash.bean.QuotaInstallment;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.net.log.CashLogger;
import cn.prilafen.android.cash.util.AmountFormatter;
import cn.prilafen.android.cash.util.CollectionUtils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class CashStageDetailFragment extends CashBaseFragment {

    private TextView totalAmountView;
    private ListView stageListView;
    private TextView tipsView;


    /**
     * Displayed exactly as given, unlike the per-installment amounts, which go through
     * formatAmount.
     */
    private String totalAmount;
    private List<QuotaInstallment> installments;

    /**
     * 设置数据
     *
     * @param totalAmount  总金额
     * @param installments 分期数据
     */
    public void setData(String totalAmount, List<QuotaInstallment> installments) {
        this.totalAmount = totalAmount;
        this.installments = installments;
        // If the views do not exist yet this is a no-op, and initView repeats the refresh with the
        // stored values.
        refreshContent();
    }


    @Override
    protected int getLayoutId() {
        return CashResource.layout.cash_fragment_stage_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        totalAmountView = (TextView) rootView.findViewById(CashResource.id.tv_total_amount);
        stageListView = (ListView) rootView.findViewById(CashResource.id.lv_stage);
        ((TextView) rootView.findViewById(CashResource.id.tv_dialog_title)).setText(getString(CashResource.string.cash_repayment_detail));
        // Routes the close icon to this fragment's onClick.
        setClickListeners(rootView.findViewById(CashResource.id.iv_dialog_close));
        tipsView = (TextView) rootView.findViewById(CashResource.id.tv_tips);
        refreshContent();
        // Tips are computed only here, so they reflect the installments present when the view is
        // created.
        updateTips();
    }

    @Override
    protected void loadData() {
        super.loadData();


    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == CashResource.id.iv_dialog_close) {
            EventBus.getDefault().post(new PageSwitchEvent(false, 4));
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }




    /**
     * 更新提示语
     */
    private void updateTips() {
        // A null or empty list, or a null first item, leaves the tip view in its layout state.
        if (installments == null || installments.isEmpty()) {
            return;
        }
        // Only the first installment's description is used as the tip for the whole list.
        QuotaInstallment installment = installments.get(0);
        if (installment == null) {
            return;
        }
        if (TextUtils.isEmpty(installment.customizedDesc)) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setText(installment.customizedDesc);
            tipsView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 刷新总金额和分期列表
     */
    private void refreshContent() {

        //校验 为空  不处理
        if (null == totalAmountView
                || null == stageListView
                || null == getActivity()
                || CollectionUtils.isEmpty(installments)) return;

        totalAmountView.setText(totalAmount);
        // A new adapter is built on every refresh, so each setData replaces the whole list.
        stageListView.setAdapter(new SimpleListAdapter<QuotaInstallment>(getContext(),
                CashResource.layout.cash_list_item_stage_detail, installments) {
            @Override
            protected void convert(CardViewHolder holder, QuotaInstallment item, int position) {
                if (item != null) {

                    // The due date is drawn in gray 999999 and the four amounts in gray 222222,
                    // set again on every bind.
                    holder.setTextColor(CashResource.id.tv_time, ContextCompat.getColor(CashStageDetailFragment.this.getContext(), CashResource.color.gray_999999));

                    holder.setTextColor(CashResource.id.tv_month, ContextCompat.getColor(CashStageDetailFragment.this.getContext(), CashResource.color.gray_222222));
                    holder.setTextColor(CashResource.id.tv_capital, ContextCompat.getColor(CashStageDetailFragment.this.getContext(), CashResource.color.gray_222222));
                    holder.setTextColor(CashResource.id.tv_interest, ContextCompat.getColor(CashStageDetailFragment.this.getContext(), CashResource.color.gray_222222));
                    holder.setTextColor(CashResource.id.tv_fee, ContextCompat.getColor(CashStageDetailFragment.this.getContext(), CashResource.color.gray_222222));


                    // The due date is shown as received, while each amount is formatted.
                    holder.setText(CashResource.id.tv_time, item.paymentDueDate);
                    holder.setText(CashResource.id.tv_month, formatAmount(item.total));
                    holder.setText(CashResource.id.tv_capital, formatAmount(item.principal));
                    holder.setText(CashResource.id.tv_interest, formatAmount(item.interest));
                    //手续费
                    holder.setText(CashResource.id.tv_fee,formatAmount(item.installmentHandlingFee));
                }
            }
        });
    }

    /**
     * Null or empty input comes back unchanged; text BigDecimal cannot parse, such as "abc", is
     * logged and also returned unchanged, so only parseable amounts pass through AMOUNT_FORMAT.
     */
    private String formatAmount(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            try {
                amount = AmountFormatter.AMOUNT_FORMAT.format(new BigDecimal(amount));
            } catch (Exception e) {
                CashLogger.d(CashStageDetailFragment.class.getSimpleName(), "number format exception");
            }
        }

        return amount;
    }

}
