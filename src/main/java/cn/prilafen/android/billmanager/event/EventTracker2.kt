/*
 * Sends analytics events and page start and end marks on to StatHelper, dropping any call whose
 * event id, page id or page name is empty, so callers need not check first.
 */
package cn.prilafen.android.billmanager.event

import android.text.TextUtils
import cn.prilafen.android.lib.base.analytics.StatHelper

/** 通用埋点 */
object EventTracker2 {

    fun logEvent(eventId: String, eventParams: String) {
        if (!TextUtils.isEmpty(eventId)) {
            StatHelper.trackEventCounted(eventId, eventParams, 11)
        }
    }

    fun logPageStart(pageId: String, pageName: String) {
        if (!TextUtils.isEmpty(pageId)) {
            StatHelper.trackPageStartIn(pageId, pageName, 11)
        }
    }

    fun logPageEnd(pageName: String) {
        if (!TextUtils.isEmpty(pageName)) {
            StatHelper.trackPageEnd(pageName)
        }
    }
}
