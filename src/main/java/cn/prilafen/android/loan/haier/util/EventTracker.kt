/*
 * Forwards analytics events and page enter and leave marks to StatHelper, skipping any call whose
 * id or page name is empty. The other arguments, such as 2 and 14, are fixed constants passed
 * unchanged.
 */
package cn.prilafen.android.loan.haier.util

import android.text.TextUtils

import cn.prilafen.android.lib.base.analytics.StatHelper

/**
 * 埋点
 */
object EventTracker {

    @JvmStatic
    fun trackEvent(eventId: String, eventParams:String) {
        if (!TextUtils.isEmpty(eventId)) {
            StatHelper.sendEvent2(eventId, 2, eventParams, 14, "", "")
        }
    }

    // 页面埋点
    @JvmStatic
    fun trackPage(pageId: String, pageName:String) {
        if (!TextUtils.isEmpty(pageId)) {
            StatHelper.trackPageStart(pageId, "", pageName, "", StatHelper.getLastSpm(), "", "14")
        }
    }

    @JvmStatic
    fun leavePage(pageName: String) {
        if (!TextUtils.isEmpty(pageName)) {
            StatHelper.trackPageLeave(pageName)
        }
    }


}
