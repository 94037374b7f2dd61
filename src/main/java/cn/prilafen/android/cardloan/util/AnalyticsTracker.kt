package cn.prilafen.android.cardloan.util

import cn.prilafen.android.lib.base.analytics.StatHelper

/**
 * 卡贷埋点：事件 id 为空时不上报
 */
object AnalyticsTracker {

    @JvmStatic
    fun trackEvent(eventId: String, eventName: String) {
        trackEvent(eventId, eventName, 0)
    }

    @JvmStatic
    fun trackEvent(eventId: String, eventName: String, value: Int) {
        StatHelper.trackEventByTypeCounted(eventId, 1, eventName, value, "")
    }
}
