/*
 * RecyclerView adapter that lists PayWay entries as card rows. setPayWays stores the list, marks
 * the entry that matches a given PayWay as selected, and redraws. Binding greys out invalid rows,
 * shows promotion tags and a check mark, and tags each row root with an add-new flag and its
 * position. onClick reads those tags: an add-new row posts a PayJumpPageEvent on the EventBus, and
 * any other row goes to the item click listener. supportCardType is shared state that binding
 * writes and clicks read.
 */
package cn.prilafen.android.cash.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.cash.CashResource;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.track.CashTracker;
import cn.prilafen.android.cash.util.CardNoMasker;
import cn.prilafen.android.cash.util.StringUtils;
import cn.prilafen.android.cash.event.PayJumpPageEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class FullBankChooseAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Used for inflating rows, resolving colors and drawables, formatting strings and tracking.
     */
    private Context context;
    private List<PayWay> payWays;
    private cn.prilafen.android.cash.adapter.base.OnItemClickListener itemClickListener;
    /**
     * Set only through its setter; read only as the format argument when supportCardType is 4.
     */
    private int selectedPosition;
    /**
     * Starts at 3 and is overwritten by each add-new row as it is bound, so on click it holds the
     * value from the most recently bound such row.
     */
    private int supportCardType = 3;

    public FullBankChooseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        cn.prilafen.android.cash.adapter.base.CardViewHolder holder;
        holder = createCardViewHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCardViewHolder produces every holder.
        bindCardViewHolder((cn.prilafen.android.cash.adapter.base.CardViewHolder) holder, position);
    }

    /**
     * The list is kept by reference; updateSelection rewrites isSelected on its elements before
     * the full redraw.
     */
    public void setPayWays(PayWay payWayUI, List<PayWay> payWays) {
        this.payWays = payWays;
        updateSelection(payWayUI);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setItemClickListener(cn.prilafen.android.cash.adapter.base.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public cn.prilafen.android.cash.adapter.base.CardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(CashResource.CashLayout.cash_list_item_debit_card_layout, parent, false);
            return new cn.prilafen.android.cash.adapter.base.CardViewHolder(context, view);
    }

    public void bindCardViewHolder(cn.prilafen.android.cash.adapter.base.CardViewHolder holderImpl, int position) {
        PayWay payWay = getPayWay(position);
        // An out-of-range position yields null, and the holder then keeps whatever it showed
        // before.
        if (payWay == null) {
            return;
        }
        //根据PayWay中isValid，isSelected字段设置holderImpl的置灰状态和选中状态

        holderImpl.setVisible(CashResource.CashId.view_image_holder, !payWay.isValid);
        // Sets the default card icon before loading logoUrl into the same view.
        holderImpl.setImage(CashResource.CashId.bank_icon,
                0, CashResource.CashDrawable.cash_icon_default_card, "",
                0, CashResource.CashDrawable.cash_icon_default_card, "");
        holderImpl.setImageUrl(CashResource.CashId.bank_icon, payWay.logoUrl);
        // Add-new rows show only the bank name; card rows get type and masked number from
        // buildBankInfo.
        if (payWay.isAddNewPay) {
            holderImpl.setText(CashResource.CashId.bank_info, payWay.bankName);
        } else {
            holderImpl.setText(CashResource.CashId.bank_info, buildBankInfo(payWay));
        }
        // Valid rows use the darker gray 222222, invalid rows the lighter bbbbbb.
        holderImpl.setTextColor(CashResource.CashId.bank_info,
                ContextCompat.getColor(context, payWay.isValid ? CashResource.CashColor.gray_222222 : CashResource.CashColor.gray_bbbbbb));
        holderImpl.setVisible(CashResource.CashId.iv_right_jump, payWay.isAddNewPay);
        holderImpl.setText(CashResource.CashId.tv_bank_describe, payWay.notValidDesc);
        holderImpl.setVisible(CashResource.CashId.tv_bank_describe, !StringUtils.isEmpty(payWay.notValidDesc));

        //促销标签
        if (payWay.isValid) {
            // The promotion tag can appear only on valid rows.
            holderImpl.setVisible(CashResource.CashId.tv_bank_prompt, payWay.promotFlag);
            holderImpl.setText(CashResource.CashId.tv_bank_prompt, payWay.promotDesc);
        } else {
            holderImpl.setVisible(CashResource.CashId.tv_bank_prompt, false);
        }

        //可用状态
        holderImpl.setEnabled(CashResource.CashId.ll_bank_root_view, payWay.isValid);
        holderImpl.setOnClickListener(CashResource.CashId.ll_bank_root_view, this);
        // The plain tag holds the add-new flag, and the keyed tag below holds the position;
        // onClick reads both slots.
        holderImpl.setTag(CashResource.CashId.ll_bank_root_view, payWay.isAddNewPay);
        if (payWay.isAddNewPay) {
            supportCardType = payWay.supportCardType;
        }
        holderImpl.setTag(CashResource.CashId.ll_bank_root_view, CashResource.CashId.position, position);

        //选中标志
        holderImpl.setImageDrawable(CashResource.CashId.select_icon, ContextCompat.getDrawable(context, CashResource.CashDrawable.cash_check_yellow));
        // The check mark never shows on an add-new row, even if it is flagged selected.
        holderImpl.setVisible(CashResource.CashId.select_icon, !payWay.isAddNewPay && payWay.isSelected);
    }

    @Override
    public int getItemCount() {
        return payWays == null ? 0 : payWays.size();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Object object = v.getTag(CashResource.CashId.position);
        Object tagValue = v.getTag();
        //添加新卡进行埋点
        if (tagValue instanceof Boolean && (Boolean) tagValue) {
            CashTracker.trackEvent(context, "", "");
            String payWayPageCode;
            if (supportCardType == 4) {
                payWayPageCode = String.format("", selectedPosition);
            } else {
                payWayPageCode = String.format("", supportCardType);
            }
            PayJumpPageEvent jumpPageEvent = new PayJumpPageEvent(payWayPageCode);
            EventBus.getDefault().post(jumpPageEvent);
        } else {
            if (object instanceof Integer) {
                int pos = (Integer) object;
                if (itemClickListener != null) {
                    if (supportCardType != 4) {
                        CashTracker.trackEvent(context, "", "");
                    }
                    itemClickListener.onItemClick(v, pos);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public PayWay getPayWay(int position) {
        // getItemCount returns 0 for a null list, so this returns null instead of throwing.
        if (position >= 0 && position < getItemCount()) {
            return payWays.get(position);
        }
        return null;
    }

    private void updateSelection(PayWay payWay) {
        // Acts only for pay types 1 and 7; otherwise existing flags stay as they are. Example: a
        // target with cardBinId 12 and payType 7 sets isSelected true only on entries with both
        // values 12 and 7 and false on every other non-null entry.
        if (payWay != null && (payWay.payType == 1 || payWay.payType == 7)) {
            for (PayWay m : payWays) {
                if (m != null) {
                    m.isSelected = (m.cardBinId == payWay.cardBinId && m.payType == payWay.payType);
                }
            }
        }
    }

    private SpannableString buildBankInfo(PayWay payWay) {
        SpannableString ss;
        if (payWay != null && !TextUtils.isEmpty(payWay.bankName)) {
            // cardType 2 uses the debit-card text; any other value uses the credit-card text. A
            // missing bank name yields empty text.
            int cardTypeResId = payWay.cardType == 2 ? CashResource.CashString.cash_debit_card_info : CashResource.CashString.cash_credit_card_info;
            ss = new SpannableString(context.getString(cardTypeResId, payWay.bankName, CardNoMasker.mask(payWay.cardNoPostFix)));
        } else {
            ss = new SpannableString("");
        }
        return ss;
    }
}
