/*
 * Repay confirmation step that shows the total, the order message and the chosen card, or an
 * add-card prompt when no card is present. Submit is enabled only when the preview has a non-empty
 * total and bank info. Clicks become EventBus events: close posts PayCloseEvent, the pay-way row
 * posts PayChangeCardEvent, and submit posts PayConfirmEvent. The host can later update the card
 * text and enabled state through setPayWayText and setSubmitEnabled.
 */
package cn.prilafen.tqh.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.util.StringUtils;
import cn.prilafen.tqh.util.ClickDebouncer;
import cn.prilafen.tqh.model.beans.PayChangeCardEvent;
import cn.prilafen.tqh.model.beans.PayCloseEvent;
import cn.prilafen.tqh.model.beans.PayConfirmEvent;
import cn.prilafen.tqh.model.response.RepayPreviewOutput;
import cn.prilafen.android.cash.commonview.SingleLineItem;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 还款预览
 *
 */
@NBSInstrumented
public class TqhConfirmPayFragment extends BaseFragment {
    private RepayPreviewOutput previewOutput;
    private SingleLineItem payWayItem;
    private SingleLineItem payTypeItem;
    private TextView submitButton;
    private TextView orderMoneyView;

    @Override
    protected int getLayoutId() {
        return TqhResources.Layouts.tqh_fragment_confirm_pay;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        TextView titleView = (TextView) rootView.findViewById(TqhResources.Ids.tv_dialog_title);
        titleView.setText(TqhResources.Str.tqh_confirm_to_pay);
        ImageView backView = (ImageView) rootView.findViewById(TqhResources.Ids.iv_dialog_back);
        ImageView closeView = (ImageView) rootView.findViewById(TqhResources.Ids.iv_dialog_close);
        // This step shows close rather than back, so leaving it closes the whole flow through
        // PayCloseEvent.
        closeView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventBus.getDefault().post(new PayCloseEvent());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The preview goes into the arguments; readArguments restores it before bindViews uses it.
     */
    public static TqhConfirmPayFragment newInstance(RepayPreviewOutput previewOutput) {
        TqhConfirmPayFragment fragment = new TqhConfirmPayFragment();
        Bundle args = new Bundle();
        args.putParcelable("repay_preview", previewOutput);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        Bundle args = getArguments();
        if (args != null) {
            previewOutput = args.getParcelable("repay_preview");
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        payWayItem = (SingleLineItem) rootView.findViewById(TqhResources.Ids.li_pay_way_change);
        payTypeItem = (SingleLineItem) rootView.findViewById(TqhResources.Ids.li_pay_type);
        submitButton = (TextView) rootView.findViewById(TqhResources.Ids.tv_submit);
        orderMoneyView = (TextView) rootView.findViewById(TqhResources.Ids.tv_order_money);

        setClickListeners(payWayItem, submitButton);

        if (previewOutput != null) {
            // The total is passed as the format argument of the currency string resource.
            orderMoneyView.setText(getActivity().getString(TqhResources.Str.tqh_rmb, previewOutput.total));
            payTypeItem.setRightText(previewOutput.orderMsg);
            if (previewOutput.bankInfo != null) {
                payWayItem.setRightText(previewOutput.bankInfo.bankNameDetail);
            } else {
                // With no card, the row prompts the user to add one, and submit is disabled just
                // below.
                payWayItem.setRightText(getString(TqhResources.Str.tqh_add_repay_card));
            }
            //有金额且有银行卡时才可提交
            if (previewOutput == null || (StringUtils.isEmpty(previewOutput.total) || previewOutput.bankInfo == null)) {
                setSubmitEnabled(false);
            } else {
                setSubmitEnabled(true);
            }
        }
    }

    /**
     * The disabled state uses the pressed drawable and turns off clicking. Call this only after
     * bindViews, since submitButton is assigned there.
     */
    public void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            submitButton.setBackgroundResource(TqhResources.Drawables.tqh_bg_btn_default_gradient_selector);
            submitButton.setClickable(true);
        } else {
            submitButton.setBackgroundResource(TqhResources.Drawables.tqh_bg_btn_default_gradient_pressed);
            submitButton.setClickable(false);
        }
    }

    /**
     * Ignored before the views are bound.
     */
    public void setPayWayText(String payMethod) {
        if (payWayItem != null) {
            payWayItem.setRightText(payMethod);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == TqhResources.Ids.li_pay_way_change) {
            EventBus.getDefault().post(new PayChangeCardEvent());
        } else if (id == TqhResources.Ids.tv_submit) {
            // The debounce is applied before the confirm event is posted, with a 500 ms window on
            // the submit button.
            ClickDebouncer.debounce(submitButton, 500L);
            EventBus.getDefault().post(new PayConfirmEvent());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
