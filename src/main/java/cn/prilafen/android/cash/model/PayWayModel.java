/*
 * Turns a payment layout, a list of top-level ways that each hold a list of concrete entries, into
 * flat lists of PayWay items that can be shown and selected. buildPayWays flattens every top-level
 * way. For card, type 5 and staging types it calls helpers that collapse a way into one entry, and
 * it picks a fallback default when none was marked. buildCardPayList and buildStagingPayList
 * expand a single way into its entries plus an add-card row, and findChannelPayWay looks up one
 * entry by channel. Entries from the input are changed in place and returned, so the caller's
 * layout objects keep the copied fields and selection flags. The constructor's context is kept in
 * context2 and used only to read string resources.
 */
package cn.prilafen.android.cash.model;

import android.content.Context;
import android.text.TextUtils;

import cn.prilafen.android.cash.CashResource;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayTopWay;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PayWayModel extends PayProcessor {
    /**
     * Held here so that both constructors keep the context for string lookups, including the one
     * that does not pass it to super.
     */
    private Context context2;

    /**
     * Calls PayProcessor's no-argument constructor implicitly, so only context2 receives the
     * context.
     */
    public PayWayModel(Context context) {
        context2 = context;

    }

    public PayWayModel(Context context, PayResultListener listener) {
        super(context, listener);
        context2 = context;

    }

    /**
     * Returns null for a null or empty input; otherwise a new list with all available entries
     * first and all invalid entries after, each group in input order. A top-level way whose
     * payWayInfoList is null is skipped before any helper runs, so a card way with a null entry
     * list adds nothing.
     */
    public List<PayWay> buildPayWays(List<PayTopWay> ways) {

        if (CollectionUtils.isEmpty(ways)) return null;

        List<PayWay> payWayList = new ArrayList<PayWay>();
        List<PayWay> availablePayWays = new ArrayList<PayWay>();
        List<PayWay> unAvailablePayWays = new ArrayList<PayWay>();
        boolean hasDefaultPayWay = false;
        for (PayTopWay way : ways) {
            if (way == null || way.payWayInfoList == null) continue;

            // A card way collapses into the single entry chosen by buildCardPayWay instead of
            // listing every card.
            if (way.payType == 1) {
                PayWay payway = buildCardPayWay(way);
                availablePayWays.add(payway);
                continue;
            }

            // Pay type 5 is represented by its first entry, or a blank one, whatever that entry's
            // isValid flag says.
            if (way.payType == 5) {
                PayWay payWay = toPayWay(way);
                availablePayWays.add(payWay);
                continue;
            }
            if (way.payType == 7) {
                PayWay stagingWay = buildStagingPayWay(way);
                availablePayWays.add(stagingWay);
                continue;
            }

            // Type 8 is collapsed only when openFlag is false; buildStagingPayWay then returns a
            // fresh entry that keeps payType 8. With openFlag true, type 8 falls through to the
            // per-entry loop below.
            if (way.payType == 8 && !way.openFlag) {
                PayWay stagingWay = buildStagingPayWay(way);
                availablePayWays.add(stagingWay);
                continue;
            }
            // Every other type, and an opened type 8, lists each entry and copies the top-level
            // fields onto it so later code can read them from the entry alone. Only entries from
            // this loop set hasDefaultPayWay; a default flag on a collapsed card or staging entry
            // is not counted.
            for (PayWay payWay : way.payWayInfoList) {
                if (payWay != null) {
                    if (payWay.isValid) {
                        if (payWay.isDefault) {
                            hasDefaultPayWay = true;
                        }
                        payWay.isSelected = payWay.isDefault;
                        payWay.payType = way.payType;
                        payWay.methodName = way.methodName;
                        payWay.methodDesc = way.methodDesc;
                        payWay.payCatagory = way.payCatagory;
                        payWay.openFlag = way.openFlag;
                        payWay.combinedPayType = way.combinedPayType;
                        payWay.combinedItemId = way.combinedItemId;
                        availablePayWays.add(payWay);
                    } else {
                        // An invalid entry loses any default or selected flag and gets the same
                        // copied fields as a valid one, except payCatagory.
                        payWay.isDefault = false;
                        payWay.isSelected = false;
                        payWay.payType = way.payType;
                        payWay.methodName = way.methodName;
                        payWay.methodDesc = way.methodDesc;
                        payWay.openFlag = way.openFlag;
                        payWay.combinedPayType = way.combinedPayType;
                        payWay.combinedItemId = way.combinedItemId;
                        unAvailablePayWays.add(payWay);
                    }
                }
            }
        }

        // When no listed entry was default, the first available entry that is neither channel 141
        // nor a type 1 entry with an empty bankName becomes default and selected. Example:
        // available [card entry with empty bankName, type 3 entry A, type 3 entry B] makes A the
        // default. If every entry is skipped, nothing is selected.
        if (availablePayWays.size() > 0) {
            if (!hasDefaultPayWay) {
                for (PayWay payWay : availablePayWays) {
                    if (payWay == null || payWay.payChannel == 141) {
                        continue;
                    }
                    if (payWay.payType == 1 && TextUtils.isEmpty(payWay.bankName)) {
                        continue;
                    } else {
                        payWay.isDefault = true;
                        payWay.isSelected = true;
                        break;
                    }

                }
            }
            payWayList.addAll(availablePayWays);
        }

        if (unAvailablePayWays.size() > 0) {
            payWayList.addAll(unAvailablePayWays);
        }

        return payWayList;
    }

    /**
     * 使用列表中的第一项（若有），并填入顶层支付方式的信息
     */
    private PayWay toPayWay(PayTopWay way) {
        if (way == null) return null;
        // When entries exist, the returned object is the list's own first entry, so the top-level
        // fields below are written into the caller's data.
        PayWay payWay = (way.payWayInfoList != null && !way.payWayInfoList.isEmpty()) ? way.payWayInfoList.get(0) : new PayWay();
        payWay.openFlag = way.openFlag;
        payWay.payType = way.payType;
        payWay.methodName = way.methodName;
        payWay.methodDesc = way.methodDesc;
        payWay.payCatagory = way.payCatagory;
        // Unlike the per-entry loop in buildPayWays, supCardType and methodLogo are copied too,
        // into supportCardType and logoUrl.
        payWay.supportCardType = way.supCardType;
        payWay.logoUrl = way.methodLogo;
        return payWay;

    }

    /**
     * Reads stagingWay without a null check. A closed way (openFlag false) yields a new
     * descriptive entry that keeps the way's payType. An opened way picks the first valid entry
     * marked default, else the first valid entry, else a synthesized one, and forces payType 7 on
     * the result.
     */
    private PayWay buildStagingPayWay(PayTopWay stagingWay) {
        PayWay stagingPayWay = null;
        if (!stagingWay.openFlag) {
            stagingPayWay = new PayWay();
            stagingPayWay.openFlag = stagingWay.openFlag;
            stagingPayWay.methodName = stagingWay.methodName;
            stagingPayWay.methodDesc = stagingWay.methodDesc;
            stagingPayWay.payType = stagingWay.payType;
            stagingPayWay.payCatagory = stagingWay.payCatagory;
            stagingPayWay.supportCardType = stagingWay.supCardType;
            stagingPayWay.logoUrl = stagingWay.methodLogo;
        }else{
            if(!CollectionUtils.isEmpty(stagingWay.payWayInfoList)){
                //遍历可用列表，寻找默认值
                List<PayWay> availablePayWays = new ArrayList<PayWay>();
                for (PayWay pw : stagingWay.payWayInfoList) {
                    if (pw == null || !pw.isValid) continue;
                    if (pw.isDefault) {
                        stagingPayWay = pw;
                        stagingPayWay.methodDesc = stagingWay.methodDesc;
                        stagingPayWay.methodName = stagingWay.methodName;
                        break;
                    } else {
                        availablePayWays.add(pw);
                    }
                }
                //选择第一个可用为默认值
                if (stagingPayWay == null) {
                    if (CollectionUtils.isEmpty(availablePayWays)) {
                        // The payType 1 set by createPayWay is overwritten with 7 just below.
                        stagingPayWay = createPayWay(stagingWay.methodName, stagingWay.methodDesc);
                    } else {
                        stagingPayWay = availablePayWays.get(0);
                        stagingPayWay.methodDesc = stagingWay.methodDesc;
                        stagingPayWay.methodName = stagingWay.methodName;
                    }
                }
                stagingPayWay.payType = 7;
                stagingPayWay.openFlag = stagingWay.openFlag;
                // This branch stores the logo in methodLogo, while the closed branch and
                // createStagingPayWay store it in logoUrl.
                stagingPayWay.methodLogo = stagingWay.methodLogo;
            }else{
                // An opened way with no entries gets a valid placeholder of payType 7.
                stagingPayWay = createStagingPayWay(stagingWay);
            }
        }

        return stagingPayWay;
    }


    /**
     * Uses the same selection as the opened staging branch: the default valid entry, else the
     * first valid entry, else a placeholder from createCardPayWay. Invalid entries are never
     * chosen, and the result always receives identityAuthStatus and payType 1.
     */
    private PayWay buildCardPayWay(PayTopWay cardWay) {

        PayWay cardPayWay = null;
        //本地列表
        List<PayWay> availablePayWays = null;
        if (cardWay == null) {
            // buildPayWays filters out null ways before calling here; this placeholder uses the
            // add-card string as both name and description.
            cardPayWay = createPayWay(context2.getString(CashResource.CashString.cash_add_card_to_pay), context2.getString(CashResource.CashString.cash_add_card_to_pay));
            return cardPayWay;
        } else {
            if (CollectionUtils.isEmpty(cardWay.payWayInfoList)) {
                //无可用列表，直接返回
                cardPayWay = createCardPayWay(cardWay);
                return cardPayWay;
            } else {
                //遍历可用列表，寻找默认值
                availablePayWays = new ArrayList<PayWay>();
                for (PayWay pw : cardWay.payWayInfoList) {
                    if (pw == null || !pw.isValid) continue;
                    if (pw.isDefault) {
                        cardPayWay = pw;
                        cardPayWay.methodDesc = cardWay.methodDesc;
                        cardPayWay.methodName = cardWay.methodName;
                        break;
                    } else {
                        availablePayWays.add(pw);
                    }
                }
                //选择第一个可用为默认值
                if (cardPayWay == null) {
                    if (CollectionUtils.isEmpty(availablePayWays)) {
                        cardPayWay = createCardPayWay(cardWay);
                    } else {
                        cardPayWay = availablePayWays.get(0);
                        cardPayWay.methodDesc = cardWay.methodDesc;
                        cardPayWay.methodName = cardWay.methodName;
                    }
                }
                cardPayWay.identityAuthStatus = cardWay.identityAuthStatus;
                cardPayWay.payType = 1;
                return cardPayWay;
            }
        }
    }

    /**
     * Builds a valid placeholder with payType 1; callers that need another type overwrite payType
     * afterwards.
     */
    private PayWay createPayWay(String methodName, String methodDesc) {
        PayWay pw = new PayWay();
        pw.payType = 1;
        pw.methodName = methodName;
        pw.methodDesc = methodDesc;
        pw.isValid = true;
        return pw;
    }

    private PayWay createCardPayWay(PayTopWay cardWay) {
        PayWay pw = new PayWay();
        pw.payType = 1;
        pw.methodName = cardWay.methodName;
        pw.methodDesc = cardWay.methodDesc;
        pw.isValid = true;
        pw.identityAuthStatus = cardWay.identityAuthStatus;
        return pw;
    }

    /**
     * Builds the valid payType 7 placeholder used when an opened staging way has no entries; it
     * carries the way's openFlag and logo.
     */
    private PayWay createStagingPayWay(PayTopWay cardWay) {
        PayWay pw = new PayWay();
        pw.payType = 7;
        pw.methodName = cardWay.methodName;
        pw.methodDesc = cardWay.methodDesc;
        pw.openFlag = cardWay.openFlag;
        pw.logoUrl = cardWay.methodLogo;
        pw.isValid = true;
        return pw;
    }

    /**
     * Returns the first non-null top-level way with payType 1, or null, giving the same result as
     * findTopWayByType with type 1.
     */
    private PayTopWay findCardTopWay(PayLayoutOutput layoutOutput) {
        if (layoutOutput == null || CollectionUtils.isEmpty(layoutOutput.payWayList)) return null;
        PayTopWay tpWay = null;
        for (PayTopWay way : layoutOutput.payWayList) {
            if (way == null) continue;
            if (way.payType == 1) {
                tpWay = way;
                break;
            }
        }

        return tpWay;
    }

    /**
     * A linear scan that returns the first match, so later ways of the same type are ignored.
     */
    private PayTopWay findTopWayByType(PayLayoutOutput layoutOutput, int payType) {
        if (layoutOutput == null || CollectionUtils.isEmpty(layoutOutput.payWayList)) return null;
        PayTopWay tpWay = null;
        for (PayTopWay way : layoutOutput.payWayList) {
            if (way == null) continue;
            if (way.payType == payType) {
                tpWay = way;
                break;
            }
        }

        return tpWay;
    }

    /**
     * The result is ordered as valid cards, then one add-card row, then invalid cards, so the add
     * row always sits between the two groups.
     */
    public List<PayWay> buildCardPayList(PayLayoutOutput layoutOutput) {
        PayTopWay cardWay = findCardTopWay(layoutOutput);
        List<PayWay> payWayList = new ArrayList<PayWay>();
        // With no card way or no entries, the list holds only the add-card row; supportCardType
        // falls back to 3 and the remark to an empty string when there is no card way at all.
        if (cardWay == null || CollectionUtils.isEmpty(cardWay.payWayInfoList)) {
            PayWay payway = new PayWay();
            payway.isValid = true;
            payway.isAddNewPay = true;
            payway.bankName = context2.getString(CashResource.CashString.cash_add_card_to_pay);
            payway.notValidDesc = cardWay != null ? cardWay.remark : "";
            payway.isDefault = false;
            payway.supportCardType = cardWay != null ? cardWay.supCardType : 3;
            payWayList.add(payway);
            return payWayList;
        }

        List<PayWay> availablePayWays = new ArrayList<PayWay>();
        List<PayWay> unAvailablePayWays = new ArrayList<PayWay>();
        boolean hasDefaultPayWay = false;

        for (PayWay payWay : cardWay.payWayInfoList) {
            if (payWay == null) {
                continue;
            }
            if (payWay.isValid) {
                if (payWay.isDefault) {
                    hasDefaultPayWay = true;
                }
                payWay.isSelected = payWay.isDefault;
                payWay.payType = cardWay.payType;
                payWay.methodName = cardWay.methodName;
                payWay.methodDesc = cardWay.methodDesc;
                availablePayWays.add(payWay);
            } else {
                payWay.isDefault = false;
                payWay.isSelected = false;
                payWay.payType = cardWay.payType;
                payWay.methodName = cardWay.methodName;
                payWay.methodDesc = cardWay.methodDesc;
                unAvailablePayWays.add(payWay);
            }
        }

        // If no valid card was marked default, the first valid one becomes default and selected;
        // several defaults from the input are left as they are.
        if (availablePayWays.size() > 0) {
            if (!hasDefaultPayWay) {
                if (availablePayWays.get(0) != null) {
                    availablePayWays.get(0).isDefault = true;
                    availablePayWays.get(0).isSelected = true;
                }
            }
            payWayList.addAll(availablePayWays);
        }

        // 添加一张 “添加银行卡”
        PayWay addWay = new PayWay();
        addWay.isValid = true;
        addWay.isAddNewPay = true;
        addWay.bankName = context2.getString(CashResource.CashString.cash_add_card_to_pay);
        // The way's remark is shown through the add row's notValidDesc.
        addWay.notValidDesc = cardWay.remark;
        addWay.isDefault = false;
        addWay.supportCardType = cardWay.supCardType;
        payWayList.add(addWay);

        if (unAvailablePayWays.size() > 0) {
            payWayList.addAll(unAvailablePayWays);
        }
        return payWayList;
    }

    /**
     * Mirrors buildCardPayList for the way with payType 7, but the add row goes after the invalid
     * entries and is added only while the list has fewer than 5 items. Example: 3 valid plus 1
     * invalid entries give 4 items, so the add row becomes the fifth; 4 valid plus 1 invalid give
     * 5 and no add row.
     */
    public List<PayWay> buildStagingPayList(PayLayoutOutput layoutOutput) {
        PayTopWay stagingWay = findTopWayByType(layoutOutput, 7);
        List<PayWay> payWayList = new ArrayList<PayWay>();
        // With no staging way or an empty entry list, the result is only the quick-card add row,
        // whose text and logo fall back to empty or null when the way is missing.
        if (stagingWay == null || CollectionUtils.isEmpty(stagingWay.payWayInfoList)) {
            // 添加一张 “添加快捷银行卡”
            PayWay addWay = new PayWay();
            addWay.isValid = true;
            addWay.isAddNewPay = true;
            addWay.bankName = context2.getString(CashResource.CashString.cash_stage_add_quick_bankcard);
            addWay.notValidDesc = stagingWay != null ? stagingWay.remark : "";
            addWay.methodDesc = stagingWay != null ? stagingWay.methodDesc : null;
            addWay.isDefault = false;
            addWay.supportCardType = 4;
            addWay.logoUrl = stagingWay != null ? stagingWay.methodLogo : null;
            payWayList.add(addWay);
            return payWayList;
        }

        List<PayWay> availablePayWays = new ArrayList<PayWay>();
        List<PayWay> unAvailablePayWays = new ArrayList<PayWay>();
        boolean hasDefaultPayWay = false;

        for (PayWay payWay : stagingWay.payWayInfoList) {
            if (payWay == null) {
                continue;
            }
            if (payWay.isValid) {
                if (payWay.isDefault) {
                    hasDefaultPayWay = true;
                }
                payWay.isSelected = payWay.isDefault;
                payWay.payType = stagingWay.payType;
                payWay.methodName = stagingWay.methodName;
                payWay.methodDesc = stagingWay.methodDesc;
                // Unlike the card list, openFlag is copied onto each staging entry as well.
                payWay.openFlag = stagingWay.openFlag;
                availablePayWays.add(payWay);
            } else {
                payWay.isDefault = false;
                payWay.isSelected = false;
                payWay.payType = stagingWay.payType;
                payWay.methodName = stagingWay.methodName;
                payWay.methodDesc = stagingWay.methodDesc;
                payWay.openFlag = stagingWay.openFlag;
                unAvailablePayWays.add(payWay);
            }
        }

        // Same fallback as the card list: the first valid entry becomes default only when none was
        // marked.
        if (availablePayWays.size() > 0) {
            if (!hasDefaultPayWay) {
                if (availablePayWays.get(0) != null) {
                    availablePayWays.get(0).isDefault = true;
                    availablePayWays.get(0).isSelected = true;
                }
            }
            payWayList.addAll(availablePayWays);
        }

        if (unAvailablePayWays.size() > 0) {
            payWayList.addAll(unAvailablePayWays);
        }

        // 添加一张 “添加快捷银行卡”
        if (payWayList != null && payWayList.size() < 5) {
            PayWay addWay = new PayWay();
            addWay.isValid = true;
            addWay.isAddNewPay = true;
            addWay.bankName = context2.getString(CashResource.CashString.cash_stage_add_quick_bankcard);
            addWay.notValidDesc = stagingWay.remark;
            addWay.isDefault = false;
            // supportCardType is fixed at 4 here regardless of the way's supCardType.
            addWay.supportCardType = 4;
            addWay.logoUrl = stagingWay.methodLogo;
            payWayList.add(addWay);
        }
        return payWayList;
    }

    /**
     * Searches only top-level ways of payType 4 and returns the first entry with payChannel 141,
     * or null when none exists. The inner break stops at the first match and the outer break stops
     * scanning later ways.
     */
    public PayWay findChannelPayWay(List<PayTopWay> wayList) {

        PayWay channelPayWay = null;

        // Returns the still-null variable, giving null for a null or empty list.
        if (wayList == null || wayList.isEmpty()) return channelPayWay;

        for (PayTopWay way : wayList) {
            if (way == null) continue;
            if (way.payType == 4 && way.payWayInfoList != null && !way.payWayInfoList.isEmpty()) {

                for (PayWay pw : way.payWayInfoList) {
                    if (pw == null) continue;
                    if (pw.payChannel == 141) {
                        channelPayWay = pw;
                        break;
                    }
                }
                if (channelPayWay != null) break;
            }
        }

        return channelPayWay;
    }
}
