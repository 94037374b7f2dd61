/*
 * Runs the payment confirmation dialog. It shows the order amount and description, the chosen pay
 * way with its logo and any promotion prompt, and a submit button that is enabled only when a
 * pay-way text could be resolved. setPayInfo, refreshPayInfo and updatePayWay store layout data,
 * the pay-way list or the choice in fields, then redraw the pay-way row, skipping view work while
 * the views are still null; bindOrderInfo redraws the row again from the default pay way. Clicks
 * on the pay-way row and on submit post PageSwitchEvent or PayJumpPageEvent on the EventBus,
 * usually carrying selectedPayWay, so a host can switch pages. Pay types 1 and 7 are matched as
 * cards by cardBinId, and other types by payType; channel 141 also shows the tenor.
 */
package cn.prilafen.android.cash.fragment;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.commonview.SingleLineItem;
import cn.prilafen.android.cash.component.AbstractPayPresenter;
import cn.prilafen.android.cash.track.CashTracker;
import cn.prilafen.android.cash.util.CollectionUtils;
import cn.prilafen.android.cash.util.SpannableBuilder;
import cn.prilafen.android.cash.util.StringUtils;
import cn.prilafen.android.cash.util.ClickUtils;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.event.PayJumpPageEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付弹窗
 */
@NBSInstrumented
public class ConfirmPayFragment extends CashBaseFragment {
    private TextView submitButton;
    private SingleLineItem payWayChangeItem;
    private SingleLineItem payTypeItem;
    private RelativeLayout promptLayout;
    private TextView bankPromptView;
    /**
     * Supplies bank card display names; when it is null, card texts resolve to empty, which
     * disables submit.
     */
    private AbstractPayPresenter payPresenter;
    /**
     * Identifies the chosen card for pay types 1 and 7 in getSelectedBankText; only updatePayWay
     * sets it.
     */
    private int selectedCardBinId;
    /**
     * Current choice, set by updatePayWay or by the valid branch of updateSubmitState; onClick
     * reads it to pick the next page.
     */
    private PayWay selectedPayWay;
    private PayLayoutOutput payLayoutOutput;
    private List<PayWay> payWayList;

    /**
     * Set from whether the last text given to updateSubmitState was non-empty.
     */
    private boolean hasValidPayWay = false;

    public void setPresenter(AbstractPayPresenter paySDKProxy) {
        this.payPresenter = paySDKProxy;
    }

    /**
     * 更新支付方式。
     *
     * @param payWay 新的支付方式。
     */
    public void updatePayWay(PayWay payWay) {
        // A null pay way is ignored and the previous selection stays.
        if (payWay != null) {
            this.selectedPayWay = payWay;
            selectedCardBinId = payWay.cardBinId;
            if (payWayChangeItem != null) {
                // Resolved against payWayList using the fields just stored, so both assignments
                // above must come first.
                SpannableString bankText = getSelectedBankText();
                if (submitButton != null) {
                    // Empty text, for example when no card entry has the stored cardBinId,
                    // disables submit.
                    submitButton.setEnabled(bankText.length() > 0);
                }
                payWayChangeItem.setRightText(bankText);
                // Card types 1 and 7 get an empty image URL, so no logo; other types show logoUrl.
                payWayChangeItem.setRightTextImage(payWay.payType == 1
                        || payWay.payType == 7 ? "" : payWay.logoUrl);
                updatePromotion(payWay);
            }
        }
    }

    /**
     * 更新支付方式。
     *
     * @param payLayoutOutput 布局信息
     * @param payWayList      支付方式列表
     */
    public void setPayInfo(PayLayoutOutput payLayoutOutput, List<PayWay> payWayList) {
        // Redraws from the list entry flagged isDefault and isValid.
        this.payLayoutOutput = payLayoutOutput;
        this.payWayList = payWayList;
        refreshPayWayText();
    }

    /**
     * Unlike setPayInfo, redraws from the entry flagged isSelected and isValid rather than
     * isDefault.
     */
    public void refreshPayInfo(PayLayoutOutput payLayoutOutput, List<PayWay> payWayList) {
        this.payLayoutOutput = payLayoutOutput;
        this.payWayList = payWayList;
        updateSubmitState(getSelectedPayWayText(), getSelectedPayWay());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cash_fragment_confirm_pay;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        TextView dialogTitle = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        // Uses the title from the base class, or the confirm-to-pay string when that title is
        // empty.
        dialogTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.cash_confirm_to_pay) : title);

        final ImageView ivBack = (ImageView) rootView.findViewById(R.id.iv_dialog_back);
        final ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_dialog_close);


        ivClose.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closing only posts PageSwitchEvent(false, 0); the receiver decides what to
                // dismiss.
                EventBus.getDefault().post(new PageSwitchEvent(false, 0));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        payWayChangeItem = (SingleLineItem) rootView.findViewById(R.id.li_pay_way_change);
        payTypeItem = (SingleLineItem) rootView.findViewById(R.id.li_pay_type);
        submitButton = (TextView) rootView.findViewById(R.id.tv_submit);
        promptLayout = (RelativeLayout) rootView.findViewById(R.id.rl_prompt);
        bankPromptView = (TextView) rootView.findViewById(R.id.tv_bank_prompt);
        // Both views route to this fragment's onClick.
        setClickListeners(payWayChangeItem, submitButton);
    }

    @Override
    protected void bindOrderInfo() {
        super.bindOrderInfo();
        // Resets the pay-way row from the default pay way each time order info is bound.
        refreshPayWayText();

        if (payLayoutOutput != null && payLayoutOutput.orderInfo != null) {
            String cashPrincipal = payLayoutOutput.orderInfo.amount;
            TextView tvMoney = (TextView) rootView.findViewById(R.id.tv_order_money);
            // The amount string is put into the currency format as given, without parsing.
            tvMoney.setText(getString(R.string.cash_stages_rmb, cashPrincipal));

            payTypeItem.setRightText(payLayoutOutput.orderInfo.orderDesc);
        }
    }


    /**
     * Returns the first list entry that matches the current selection. Cards (types 1 and 7) match
     * on selectedCardBinId and show the presenter's card name. Other types match
     * selectedPayWay.payType and show bankName, and for channel 141 the bracketed tenor of
     * selectedPayWay follows in orange. For example, a selected type 3 on channel 141 with tenor 6
     * gives the bank name followed by the bracketed 6. An empty list, no match or a missing
     * presenter gives an empty string.
     */
    private SpannableString getSelectedBankText() {

        if (CollectionUtils.isEmpty(payWayList)) return new SpannableString("");
        for (PayWay pw : payWayList) {
            if (pw == null) continue;

            if (pw.payType == 1 || pw.payType == 7) {
                if (selectedCardBinId == pw.cardBinId) {
                    if (payPresenter == null) return new SpannableString("");
                    return new SpannableString(payPresenter.getBankCardShowName(pw));
                }
            } else {
                // With no selected pay way, every non-card entry is skipped.
                if (selectedPayWay == null || selectedPayWay.payType != pw.payType) continue;
                if (pw.payChannel == 141) {
                    return SpannableBuilder.create()
                            .append(TextUtils.isEmpty(pw.bankName) ? "" : pw.bankName)
                            .appendColored(getString(R.string.cash_stage_number_with_bracket, selectedPayWay.tenor), ContextCompat.getColor(getContext(), R.color.orange_F0AF05))
                            .build();
                } else {
                    return new SpannableString(TextUtils.isEmpty(pw.bankName) ? "" : pw.bankName);
                }
            }
        }
        return new SpannableString("");
    }

    /**
     * Only the first entry that is both default and valid decides the text. Types 3, 2, 6, 8, 9,
     * 11 and 10 return bankName unchanged. Channel 141 returns empty. Any other entry gets the
     * presenter's card name.
     */
    private String getDefaultPayWayText() {
        if (CollectionUtils.isEmpty(payWayList)) return "";
        for (PayWay pw : payWayList) {
            if (pw != null && pw.isDefault && pw.isValid) {
                // these pay types show their bank name as is
                if (pw.payType == 3
                        || pw.payType == 2
                        || pw.payType == 6
                        || pw.payType == 8
                        || pw.payType == 9
                        || pw.payType == 11
                        || pw.payType == 10) {
                    return pw.bankName;
                }

                // An empty result here makes updateSubmitState disable submit and prompt the user
                // to choose a pay way.
                if (pw.payChannel == 141) {
                    return "";
                } else {
                    if (payPresenter == null) return "";
                    return payPresenter.getBankCardShowName(pw);
                }
            }
        }
        return "";
    }

    /**
     * Same scan as getDefaultPayWayText but keyed on isSelected. Only types 3, 2 and 6 return
     * bankName directly; types 8 to 11 go through the channel-141 or presenter path.
     */
    private String getSelectedPayWayText() {

        if (CollectionUtils.isEmpty(payWayList)) return "";
        for (PayWay pw : payWayList) {
            if (pw != null && pw.isSelected && pw.isValid) {
                // these pay types show their bank name as is
                if (pw.payType == 3
                        || pw.payType == 2
                        || pw.payType == 6) {
                    return pw.bankName;
                }

                if (pw.payChannel == 141) {
                    return "";
                } else {
                    if (payPresenter == null) return "";
                    return payPresenter.getBankCardShowName(pw);
                }
            }
        }
        return "";
    }

    /**
     * Uses the same match as getDefaultPayWayText, so the text and the PayWay handed to
     * updateSubmitState come from the same entry.
     */
    private PayWay getDefaultPayWay() {
        if (CollectionUtils.isEmpty(payWayList)) return null;
        for (PayWay pw : payWayList) {
            if (pw != null && pw.isDefault && pw.isValid) {
                return pw;
            }
        }
        return null;
    }

    /**
     * Uses the same match as getSelectedPayWayText, which keeps the row text and selectedPayWay in
     * step.
     */
    private PayWay getSelectedPayWay() {
        if (CollectionUtils.isEmpty(payWayList)) return null;
        for (PayWay pw : payWayList) {
            if (pw != null && pw.isSelected && pw.isValid) {
                return pw;
            }
        }
        return null;
    }

    /**
     * Switches between three states. With an empty list, submit is disabled and the row shows an
     * add-card prompt with the default card icon. When the text is empty, submit is disabled and
     * the row shows a choose-pay-way prompt with no icon. Otherwise submit is enabled, the text is
     * shown and newPayWay becomes selectedPayWay. selectedPayWay changes only in that last branch.
     */
    private void updateSubmitState(String newPayWayText, PayWay newPayWay) {

        hasValidPayWay = !StringUtils.isEmpty(newPayWayText);

        if (CollectionUtils.isEmpty(payWayList)) {
            if (submitButton != null) {
                submitButton.setEnabled(false);
            }

            if (payWayChangeItem != null) {
                payWayChangeItem.setRightText(getString(R.string.cash_add_card_to_pay));
                payWayChangeItem.setRightTextDrawable(ContextCompat.getDrawable(getContext(), R.drawable.cash_icon_default_card));
                // promptLayout is used inside the payWayChangeItem check and relies on both being
                // looked up together in initViews.
                promptLayout.setVisibility(View.GONE);
            }
        } else if (!hasValidPayWay) {
            if (submitButton != null) {
                submitButton.setEnabled(false);
            }

            if (payWayChangeItem != null) {
                payWayChangeItem.setRightText(getString(R.string.cash_choose_pay_way));
                payWayChangeItem.setRightTextDrawable(null);
                promptLayout.setVisibility(View.GONE);
            }

        } else {
            if (submitButton != null) {
                submitButton.setEnabled(true);
            }

            if (payWayChangeItem != null) {
                payWayChangeItem.setRightText(newPayWayText);
                selectedPayWay = newPayWay;
                // Only payType 1 loses its logo here, while updatePayWay also drops it for type 7.
                payWayChangeItem.setRightTextImage(selectedPayWay != null
                        && selectedPayWay.payType != 1 ?
                        selectedPayWay.logoUrl : "");
                //隐藏右侧箭头
                hideArrowIfSingle();
                updatePromotion(selectedPayWay);
            }
        }
    }

    private void updatePromotion(PayWay payWay) {
        // The prompt shows only for a non-null pay way with promotFlag set, and promotDesc is
        // shown as is.
        if (payWay != null && payWay.promotFlag) {
            promptLayout.setVisibility(View.VISIBLE);
            bankPromptView.setText(payWay.promotDesc);
        } else {
            promptLayout.setVisibility(View.GONE);
        }
    }

    private void refreshPayWayText() {
        String newDefaultPayWay = getDefaultPayWayText();
        updateSubmitState(newDefaultPayWay, getDefaultPayWay());
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int vId = v.getId();
        // With no pay ways this posts a jump event. Otherwise it opens page 1 and passes the
        // current selection along.
        if (vId == R.id.li_pay_way_change) {
            if (CollectionUtils.isEmpty(payWayList)) {
                CashTracker.trackEvent(getActivity(), "", "");
                EventBus.getDefault().post(new PayJumpPageEvent(String.format("", 3)));
            } else {
                CashTracker.trackEvent(getActivity(), "", "");
                PageSwitchEvent event = new PageSwitchEvent(true, 1);
                event.setPayWay(selectedPayWay);
                EventBus.getDefault().post(event);
            }
        } else if (vId == R.id.tv_submit) {
            // Checked in order: types 1 or 7, channel 141, type 8 and type 10 all go to page 2
            // without a pay way attached. Everything else, including a null selection, goes to
            // page 0 with the selection attached.
            if (selectedPayWay != null && (selectedPayWay.payType == 1 || selectedPayWay.payType == 7)) {
                EventBus.getDefault().post(new PageSwitchEvent(true, 2));
            } else if (selectedPayWay != null && selectedPayWay.payChannel == 141) {
                EventBus.getDefault().post(new PageSwitchEvent(true, 2));
            } else if (selectedPayWay != null && selectedPayWay.payType == 8) {
                EventBus.getDefault().post(new PageSwitchEvent(true, 2));
            } else if (selectedPayWay != null && selectedPayWay.payType == 10) {
                EventBus.getDefault().post(new PageSwitchEvent(true, 2));
            } else {
                PageSwitchEvent pageSwitchEvent = new PageSwitchEvent(true, 0);
                pageSwitchEvent.setPayWay(selectedPayWay);
                EventBus.getDefault().post(pageSwitchEvent);
            }
            //防止重复点击
            ClickUtils.preventRepeatClick(submitButton, 500L);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 只有一种支付方式时，锁定支付方式选择项
     */
    private void hideArrowIfSingle() {
        // Locks the row only when the list has exactly one entry; nothing in this class unlocks it
        // again.
        if (payWayList != null && !payWayList.isEmpty() && payWayList.size() == 1) {
            payWayChangeItem.setRightArrowVisible(false);
            payWayChangeItem.setEnabled(false);
        }
    }

}
