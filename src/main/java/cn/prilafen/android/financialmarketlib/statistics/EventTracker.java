package cn.prilafen.android.financialmarketlib.statistics;

import android.content.Context;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.analytics.StatHelper;

/**
 * API 贷款流程（认证、提现、还款、首页）的埋点事件
 */
public class EventTracker {

    public static final String CLICK_SUBMIT = "click_submit";
    public static final String CLICK_SUBMIT_APPLY = "click_submit_apply";
    public static final String CLICK_PERSONAL_INFO = "click_personal_info";
    public static final String CLICK_WORK_INFO = "click_work_info";
    public static final String CLICK_OPERATOR = "click_operator";
    public static final String CLICK_ALIPAY = "click_alipay";
    public static final String CLICK_CERT_PHONE = "click_cert_phone";
    public static final String CLICK_CERT_TAOBAO = "click_cert_taobao";
    public static final String CLICK_CERT_JD = "click_cert_jd";
    public static final String CLICK_CERT_DEPOSIT = "click_cert_deposit";
    public static final String WITHDRAW_PAGE = "withdraw_page";
    public static final String WITHDRAW_SUBMIT = "withdraw_submit";
    public static final String EVENT_REPAY_BILL_SHOW = "repay_bill_show";
    public static final String EVENT_REPAY_COMMIT = "repay_commit";
    public static final String PAGE_SHOW_QUOTA = "page_show_quota";
    public static final String PAGE_SHOW_COLLECT = "page_show_collect";
    public static final String PAGE_SHOW_REPAY = "page_show_repay";
    public static final String CLICK_APPLY_QUOTA = "click_apply_quota";
    public static final String CLICK_APPLY_COLLECT = "click_apply_collect";
    public static final String CLICK_APPLY_REPAY = "click_apply_repay";
    public static final String orderTabEvent = "order_tab";

    public static void onEvent(Context context, String eventId) {
        if (!TextUtils.isEmpty(eventId)) {
            StatHelper.trackEvent(eventId);
        }
    }
}
