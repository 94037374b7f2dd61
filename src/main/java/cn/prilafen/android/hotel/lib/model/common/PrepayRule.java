package cn.prilafen.android.hotel.lib.model.common;

/**
 * The prepay rule of a rate plan (RatePlan.prepayRule). Nothing reads its fields, so it holds
 * none; the rules' ids travel in RatePlan.prepayRuleIds.
 */
public class PrepayRule {
}
