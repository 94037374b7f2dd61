package cn.prilafen.android.common.finance.log

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * Drops repeated taps: a tap within the interval after the last one that was let through counts
 * as a fast click. Taps on the whole app share one clock; taps on a view have their own.
 */
object ClickGuard {

    private const val INTERVAL = 500L

    private var lastClick = -1L

    private val lastViewClicks = WeakHashMap<View, Long>()

    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClick >= 0 && now - lastClick < INTERVAL) {
            return true
        }
        lastClick = now
        return false
    }

    @JvmStatic
    fun isFastClick(view: View?): Boolean {
        return isFastClick(view, INTERVAL)
    }

    @JvmStatic
    fun isFastClick(view: View?, interval: Long): Boolean {
        if (view == null) {
            return isFastClick()
        }
        val now = SystemClock.elapsedRealtime()
        val last = lastViewClicks[view]
        if (last != null && now - last < interval) {
            return true
        }
        lastViewClicks[view] = now
        return false
    }

    /**
     * True while the view's last tap is still being guarded; otherwise the tap is taken in.
     */
    @JvmStatic
    fun contains(view: View?): Boolean {
        return isFastClick(view)
    }
}
