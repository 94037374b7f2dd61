/*
 * Binds a vlayout row for each PayWay in a pay-method list, choosing titles, descriptions, prompts
 * and arrows from payChannel, payType and the validity and open flags. Each bind stores two tags
 * on the row root: whether the row is an add-new entry, and its position. onClick reads these
 * tags. It either posts a PayJumpPageEvent for add-new rows or passes the position to the item
 * listener. selectPayWay marks matching entries of the caller's list in place and rebinds, so the
 * select icon follows isSelected.
 */
package cn.prilafen.android.cash.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.CashResource.CashColor;
import cn.prilafen.android.cash.CashResource.CashDrawable;
import cn.prilafen.android.cash.CashResource.CashId;
import cn.prilafen.android.cash.CashResource.CashLayout;
import cn.prilafen.android.cash.CashResource.CashString;
import cn.prilafen.android.cash.adapter.base.CardViewHolder;
import cn.prilafen.android.cash.adapter.base.OnItemClickListener;
import cn.prilafen.android.cash.util.CardNoMasker;
import cn.prilafen.android.cash.util.DensityUtil;
import cn.prilafen.android.cash.util.SpannableBuilder;
import cn.prilafen.android.cash.util.StringUtils;
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.track.CashTracker;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 功能：支付方式
 */

@NBSInstrumented
public class PayWayAdapter extends DelegateAdapter.Adapter<CardViewHolder> implements View.OnClickListener {

    private List<PayWay> payWays;
    private Context context;
    private LayoutHelper layoutHelper;
    private OnItemClickListener itemClickListener;
    /**
     * Copied from an add-new row during binding, so it holds the value of the last such row bound.
     * It stays 3 until one is bound, and onClick uses it to build the jump URL.
     */
    private int supportCardType = 3;
    /**
     * Takes the place of supportCardType in the URL only when supportCardType is 4.
     */
    private int quickPayCardType;

    public PayWayAdapter(Context context, List<PayWay> payWays, LayoutHelper layoutHelper) {
        this.context = context;
        this.payWays = payWays;
        this.layoutHelper = layoutHelper;
    }

    /**
     * The adapter keeps the caller's list itself, so the isSelected flags set by selectPayWay land
     * on its elements.
     */
    public void setPayWays(List<PayWay> payWays) {
        this.payWays = payWays;
        notifyDataSetChanged();
    }

    public void setQuickPayCardType(int quickPayCardType) {
        this.quickPayCardType = quickPayCardType;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(CashLayout
                .cash_list_item_debit_card_layout, parent, false);
        return new CardViewHolder(context, convertView);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        // An out-of-range position yields null and leaves the recycled holder untouched.
        PayWay payWay = getPayWay(position);
        if (payWay == null) {
            return;
        }

        holder.setVisible(CashId.view_image_holder, !payWay.isValid);
        // Holders are recycled, so shared views are reset first. The icon returns to the default
        // card drawable before logoUrl is applied, and the open-quick-pay label starts hidden.
        holder.setImage(CashId.bank_icon, 0, CashDrawable.cash_icon_default_card
                , "", 0, CashDrawable.cash_icon_default_card, "");

        holder.setImageUrl(CashId.bank_icon, payWay.logoUrl);
        holder.setVisible(CashId.tv_open_quick_pay, false);
        // Add-new rows show an arrow and bankName as the title. Other rows hide the arrow and take
        // their title from buildBankTitle.
        if (payWay.isAddNewPay) {
            holder.setVisible(CashId.iv_right_jump, true);
            holder.setText(CashId.bank_info, payWay.bankName);

            if (!TextUtils.isEmpty(payWay.methodDesc)) {
                holder.setVisible(CashId.tv_bank_describe, true);
                holder.setText(CashId.tv_bank_describe, payWay.methodDesc);
            }
        } else {
            holder.setVisible(CashId.iv_right_jump, false);
            holder.setText(CashId.bank_info, buildBankTitle(payWay));
        }

        holder.setTextColor(CashId.bank_info, ContextCompat.getColor(context, payWay.isValid ? CashColor
                .gray_222222 : CashColor.gray_bbbbbb));
        // The right-side prompt starts hidden, and only the 137, 141-free payType 10 promotion
        // paths below turn it on.
        holder.setVisible(CashId.tv_bank_right_prompt, false);
        // Branches are tried in order and the first match wins. payChannel 141 is checked before
        // any payType, and a row with payChannel 137 and payType 7 is styled by the next branch,
        // not the payType 7 one.
        if (payWay.payChannel == 141) {
            holder.setVisible(CashId.tv_bank_describe, true);
            holder.setTextColor(CashId.tv_bank_describe, ContextCompat.getColor(context, (payWay
                    .isValid) ? CashColor.orange_F0AF05 : CashColor.gray_bbbbbb));
            holder.setText(CashId.tv_bank_describe, payWay.notValidDesc);
            // With a positive tenor the arrow keeps the state set by the title step. Otherwise it
            // appears only for valid rows.
            if (payWay.tenor <= 0) {
                holder.setVisible(CashId.iv_right_jump, payWay.isValid);
            }
            holder.setVisible(CashId.tv_bank_prompt, false);
        } else if (payWay.payChannel == 136 || payWay.payChannel == 137 || payWay
                .payChannel == 140 || payWay.payChannel == 145
                || payWay.payChannel == 152 || payWay.payChannel == 153
                || payWay.payChannel == 154 || payWay.payType == 9
                || payWay.payType == 11) {
            // 是否显示描述内容
            if (TextUtils.isEmpty(payWay.methodName)) {
                holder.setVisible(CashId.tv_bank_describe, false);
            } else {
                holder.setVisible(CashId.tv_bank_describe, true);
                // Visibility depends on methodName, but the text shown is methodDesc for valid
                // rows and notValidDesc for invalid ones.
                holder.setText(CashId.tv_bank_describe, payWay.isValid ? payWay.methodDesc :
                        payWay.notValidDesc);
            }

            // 是否显示右侧优惠
            holder.setVisible(CashId.tv_bank_prompt, false);
            // In this group only channel 137 shows a right-side promotion, always at full opacity.
            if (payWay.payChannel == 137) {
                if (payWay.promotFlag && !TextUtils.isEmpty(payWay.promotDesc)) {
                    holder.setVisible(CashId.tv_bank_right_prompt, true);
                    holder.setAlpha(CashId.tv_bank_right_prompt, 1.f);
                    holder.setText(CashId.tv_bank_right_prompt, payWay.promotDesc);
                } else {
                    holder.setVisible(CashId.tv_bank_right_prompt, false);
                }
            }
        } else if (payWay.payType == 7) {
            //不支持
            if (!payWay.isValid && !StringUtils.isEmpty(payWay.notValidDesc)) {
                // The checks run in order. An invalid row with a reason shows only that reason. An
                // unopened row shows methodDesc as a prompt with the open label and arrow. An
                // opened row with promotFlag shows methodDesc if it is add-new, or otherwise
                // promotDesc. In all other cases both texts are hidden.
                holder.setVisible(CashId.tv_bank_prompt, false);
                holder.setVisible(CashId.tv_bank_describe, true);
                holder.setText(CashId.tv_bank_describe, payWay.notValidDesc);
            } else if (!payWay.openFlag) {// 未开通
                holder.setVisible(CashId.tv_bank_prompt, true);
                holder.setVisible(CashId.tv_bank_describe, false);
                holder.setVisible(CashId.tv_open_quick_pay, true);
                holder.setText(CashId.tv_bank_prompt, payWay.methodDesc);
                holder.setVisible(CashId.iv_right_jump, true);
            } else if (payWay.promotFlag) {//开通 有优惠
                if (payWay.isAddNewPay) {
                    holder.setVisible(CashId.tv_bank_prompt, false);
                    holder.setVisible(CashId.tv_bank_describe, true);
                    holder.setText(CashId.tv_bank_describe, payWay.methodDesc);
                } else {
                    holder.setVisible(CashId.tv_bank_prompt, true);
                    holder.setVisible(CashId.tv_bank_describe, false);
                    holder.setText(CashId.tv_bank_prompt, payWay.promotDesc);
                }
                // 开通 没优惠
            } else {
                holder.setVisible(CashId.tv_bank_prompt, false);
                holder.setVisible(CashId.tv_bank_describe, false);
            }
        } else if (payWay.payType == 8 && !payWay.openFlag) {
            // 未开通
            holder.setVisible(CashId.tv_bank_prompt, true);
            // This matches the unopened payType 7 layout. Opened payType 8 rows are neither 0 nor
            // 10, so they reach the final else.
            holder.setVisible(CashId.tv_bank_describe, false);
            holder.setVisible(CashId.tv_open_quick_pay, true);
            holder.setText(CashId.tv_bank_prompt, payWay.methodDesc);
            holder.setVisible(CashId.iv_right_jump, true);
        } else if (payWay.payType == 0) {
            // 不显示右侧优惠内容
            holder.setVisible(CashId.tv_bank_prompt, false);

            if (!TextUtils.isEmpty(payWay.methodDesc)) {
                holder.setVisible(CashId.tv_bank_describe, true);
                holder.setText(CashId.tv_bank_describe, payWay.methodDesc);
            } else {
                holder.setVisible(CashId.tv_bank_describe, false);
            }
        } else if (payWay.payType == 10) {
            holder.setVisible(CashId.tv_bank_prompt, false);
            String methodDesc = payWay.isValid ? payWay.methodDesc : payWay.notValidDesc;
            if (!TextUtils.isEmpty(methodDesc)) {
                holder.setText(CashId.tv_bank_describe, methodDesc);
                holder.setVisible(CashId.tv_bank_describe, true);
            } else {
                holder.setVisible(CashId.tv_bank_describe, false);
            }
            if (payWay.promotFlag && !(TextUtils.isEmpty(payWay.promotDesc))) {
                holder.setVisible(CashId.tv_bank_right_prompt, true);
                // On invalid rows the promotion is dimmed to half opacity rather than hidden.
                holder.setAlpha(CashId.tv_bank_right_prompt, payWay.isValid ? 1.0f : 0.5f);
                holder.setText(CashId.tv_bank_right_prompt, payWay.promotDesc);
            } else {
                holder.setVisible(CashId.tv_bank_right_prompt, false);
            }
        } else {
            // This is the fallback for every other type. An invalid row with a reason shows it in
            // the description. Otherwise the description is hidden, and promotDesc goes to
            // tv_bank_prompt when promotFlag is set and the text is present.
            if (!payWay.isValid && !StringUtils.isEmpty(payWay.notValidDesc)) {
                // 不支持
                holder.setText(CashId.tv_bank_describe, payWay.notValidDesc);
                holder.setVisible(CashId.tv_bank_describe, true);
                holder.setVisible(CashId.tv_bank_prompt, false);
            } else {
                holder.setVisible(CashId.tv_bank_describe, false);
                if (payWay.promotFlag && !TextUtils.isEmpty(payWay.promotDesc)) {
                    holder.setVisible(CashId.tv_bank_prompt, true);
                    holder.setText(CashId.tv_bank_prompt, payWay.promotDesc);
                } else {
                    holder.setVisible(CashId.tv_bank_prompt, false);
                }

            }
        }

        // Invalid rows are disabled, so taps on them do not reach onClick.
        holder.setEnabled(CashId.ll_bank_root_view, payWay.isValid);
        holder.setOnClickListener(CashId.ll_bank_root_view, this);
        // The plain tag marks add-new rows, and the keyed tag CashId.position holds the adapter
        // position. onClick reads both from this root view.
        holder.setTag(CashId.ll_bank_root_view, payWay.isAddNewPay);
        if (payWay.isAddNewPay) {
            supportCardType = payWay.supportCardType;
        }

        // 设置Tag值到item根View上，便于统一处理点击事件
        holder.setTag(CashId.ll_bank_root_view, CashId.position, position);
        // Selection is drawn only from isSelected, which selectPayWay sets before it rebinds.
        holder.setVisible(CashId.select_icon, payWay
                .isSelected);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getPayWay then returns null for every position.
        return null == payWays ? 0 : payWays.size();
    }

    public PayWay getPayWay(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return payWays.get(position);
    }

    public void selectPayWay(PayWay selectedPayWay) {
        if (null == selectedPayWay) {
            return;
        }
        for (PayWay payWay : payWays) {
            if (null == payWay) {
                continue;
            }
            // For payType 1 or 7 a row matches by cardBinId alone, whatever its own type.
            // Otherwise both payType and payChannel must match. For example, selecting a payType 7
            // way with cardBinId 12 selects every row with cardBinId 12 and clears all others.
            if (selectedPayWay.payType == 1 || selectedPayWay.payType == 7) {
                payWay.isSelected = payWay.cardBinId == selectedPayWay.cardBinId;
            } else {
                payWay.isSelected = payWay.payType == selectedPayWay.payType && payWay
                        .payChannel == selectedPayWay.payChannel;
            }
        }
        notifyDataSetChanged();
    }

    private SpannableString buildBankTitle(PayWay info) {
        SpannableString spannableString = null;
        // An empty bankName gives an empty title even when methodName is set, so a payType 2 row
        // without bankName shows no title.
        if (null == info || TextUtils.isEmpty(info.bankName)) {
            return new SpannableString("");
        }
        if (info.payType == 2 || info.payType == 3 || info.payType == 11 || info.payType == 6 ||
                info.payType == 9) {
            spannableString = new SpannableString(TextUtils.isEmpty(info.methodName) ? "" :
                    info.methodName);
        } else if (info.payType == 7) {
            if (!info.openFlag) {
                spannableString = new SpannableString(TextUtils.isEmpty(info.methodName) ? "" :
                        info.methodName);
            } else {
                // Opened payType 7 cards use the same format as the final else. cardType 2 picks
                // the debit string and any other value picks the credit string, filled with
                // bankName and the masked cardNoPostFix.
                int idResId = info.cardType == 2 ?
                        CashString.cash_debit_card_info : CashString.cash_credit_card_info;

                spannableString = new SpannableString(
                        context.getString(
                                idResId, info.bankName, CardNoMasker.mask(info.cardNoPostFix)));
            }
        } else if (info.payType == 5) {
            // methodName is followed by the quota in 12sp gray_999999 text, which is omitted when
            // availableQuota is empty.
            spannableString = SpannableBuilder.create()
                    .append(info.methodName)
                    .append(TextUtils.isEmpty(info.availableQuota) ? "" : context.getString
                                    (CashString.cash_quota_amount,
                                            info.availableQuota),
                            DensityUtil.spToPx(context, 12.0f),
                            ContextCompat.getColor(context, CashColor.gray_999999))
                    .build();
        } else if (info.payType == 8) {
            if (!info.openFlag) {
                spannableString = new SpannableString(TextUtils.isEmpty(info.methodName) ? "" :
                        info.methodName);
            } else {
                // For opened payType 8 rows, valid ones append methodDesc and invalid ones append
                // the available-quota string, both in small gray text after bankName.
                if (info.isValid) {
                    spannableString = SpannableBuilder.create()
                            .append(info.bankName)
                            .append(TextUtils.isEmpty(info.methodDesc) ? "" : "" + info
                                            .methodDesc + "",
                                    DensityUtil.spToPx(context, 12.0f),
                                    ContextCompat.getColor(context, CashColor.gray_999999)).build();
                } else {
                    spannableString = SpannableBuilder.create()
                            .append(info.bankName)
                            .append(TextUtils.isEmpty(info.availableQuota) ? "" : context.getString
                                            (CashString
                                                    .cash_return_available_quota, info
                                                    .availableQuota),
                                    DensityUtil.spToPx(context, 12.0f),
                                    ContextCompat.getColor(context, CashColor.gray_999999)).build();
                }
            }
        } else if (info.payType == 10) {
            spannableString = SpannableBuilder.create()
                    .append(info.bankName).build();
        } else if (info.payChannel == 141) {
            // This is reached only when payType matched none of the cases above, and uses the same
            // methodName-plus-quota layout as payType 5.
            spannableString = SpannableBuilder.create()
                    .append(info.methodName)
                    .append(TextUtils.isEmpty(info.availableQuota) ? "" : context.getString
                                    (CashString.cash_quota_amount,
                                            info.availableQuota),
                            DensityUtil.spToPx(context, 12.0f),
                            ContextCompat.getColor(context, CashColor.gray_999999))
                    .build();
        } else {
            int idResId = info.cardType == 2 ?
                    CashString.cash_debit_card_info : CashString.cash_credit_card_info;
            spannableString = new SpannableString(
                    context.getString(
                            idResId, info.bankName, CardNoMasker.mask(info.cardNoPostFix)));
        }
        return spannableString;
    }

    @Override
    public void onClick(View v) {
        // Only row roots bound above register this listener, so v carries both tags. The NBS enter
        // and exit calls bracket the whole handler.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Object position = v.getTag(CashId.position);
        Object tag = v.getTag();
        // An add-new row posts a PayJumpPageEvent whose URL is formatted with quickPayCardType
        // when supportCardType is 4, and with supportCardType otherwise. Any other row passes its
        // position to itemClickListener, if one is set.
        if (tag instanceof Boolean && (Boolean) tag) {
            String url;
            if (supportCardType == 4) {
                url = String.format("", quickPayCardType);
            } else {
                url = String.format("", supportCardType);
            }
            EventBus.getDefault().post(new PayJumpPageEvent(url));
            CashTracker.track(context, "", "");
        } else if (position instanceof Integer) {
            int pos = (Integer) position;
            if (null != itemClickListener) {
                itemClickListener.onItemClick(v, pos);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
