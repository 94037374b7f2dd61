/*
 * Sends an analytics event through StatHelper, and skips the call when the event id is empty.
 */
package cn.prilafen.android.finmanager.analytics

import android.text.TextUtils
import cn.prilafen.android.lib.base.analytics.StatHelper

/**
 * @desc 埋点工具类
 */
object EventTracker {

    /**
     * 上报埋点事件，事件id为空时不上报
     */
    fun trackEvent(eventId: String, eventParams: String) {
        if (!TextUtils.isEmpty(eventId)) {
            // Every event goes out with the fixed third argument 2.
            StatHelper.trackEventCounted(eventId, eventParams, 2)
        }
    }
}
