/*
 * Shows remaining time as two-digit hours, minutes and seconds, driven by a SelectionEvents timer
 * that receives this view as its CountDownListener. startCountDown records the end as an
 * elapsedRealtime instant, so a timer cancelled in onDetachedFromWindow can be recreated with only
 * the remaining time in onAttachedToWindow. onTick splits the milliseconds into fields, and
 * onFinish clears the stored end and forwards to the optional callback.
 */
package cn.prilafen.android.stages.productdetail

import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.util.SelectionEvents

class StagesDetailCountDownView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet), SelectionEvents.CountDownListener {

    @JvmField
    val tickInterval = 1000L
    private val secondMillis = 1000
    val MINUTE = 60 * secondMillis
    val HOUR = 60 * MINUTE

    var timer: CountDownTimer? = null
    var startDesc: String? = null
    private var viewCache: HashMap<Int, View>? = null
    var callback: SelectionEvents.CountDownListener? = null
    /**
     * Absolute end on the elapsedRealtime clock; 0 means no countdown is pending.
     */
    private var endRealtime = 0L

    fun startCountDown(startMillis: Long, string: String, callback: SelectionEvents.CountDownListener?) {
        // Cancelling first keeps an earlier timer from also writing to the same text views.
        timer?.cancel()
        timer = SelectionEvents(startMillis, tickInterval, this)
        endRealtime = SystemClock.elapsedRealtime() + startMillis
        timer?.start()
        this.startDesc = string
        (findCachedView(StagesResources.Id.tv_end_label) as TextView).text = string
        this.callback = callback
    }

    init {
        LayoutInflater.from(context).inflate(StagesResources.Layout.stages_detail_count_down_view, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Example: a 60000 ms countdown started at elapsedRealtime 10000 ends at 70000. Reattached
        // at 40000, a new timer runs for 30000 ms; if the end has already passed, it runs for 0
        // ms.
        if (timer == null && endRealtime > 0) {
            timer = SelectionEvents((endRealtime - SystemClock.elapsedRealtime()).coerceAtLeast(0L), tickInterval, this)
            timer?.start()
        }
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        timer = null
        super.onDetachedFromWindow()
    }

    private fun showTime(hourLeft: Int, minuteLeft: Int, secondLeft: Int, dayLeft: Int) {
        (findCachedView(StagesResources.Id.tv_hour_left) as TextView).text = formatTwoDigits(hourLeft)
        (findCachedView(StagesResources.Id.tv_minute_left) as TextView).text = formatTwoDigits(minuteLeft)
        (findCachedView(StagesResources.Id.tv_second_left) as TextView).text = formatTwoDigits(secondLeft)
        visibility = View.VISIBLE
    }

    /**
     * For 3725000 ms, hours are 3725000 / 3600000 = 1, minutes 125000 / 60000 = 2 and seconds 5000
     * / 1000 = 5, shown as "01", "02", "05". Hours are not capped at 24.
     */
    override fun onTick(millisUntilFinished: Long) {
        val hourLeft = millisUntilFinished / HOUR
        val minuteLeft = (millisUntilFinished - hourLeft * HOUR) / MINUTE
        val secondLeft = (millisUntilFinished - hourLeft * HOUR - minuteLeft * MINUTE) / secondMillis
        showTime(hourLeft.toInt(), minuteLeft.toInt(), secondLeft.toInt(), 0)
    }

    override fun onFinish() {
        // Reset so that a later attach does not restart a finished countdown.
        endRealtime = 0L
        showTime(0, 0, 0, 0)
        if (callback != null) {
            val listener = callback
            listener?.onFinish()
        }
    }

    /**
     * Values under 10 get a leading zero, zero or negative values become "00", and values of 100
     * or more keep all their digits.
     */
    private fun formatTwoDigits(digit: Int): String {
        return if (digit >= 10) {
            digit.toString()
        } else if (digit <= 0) {
            "00"
        } else {
            "0$digit"
        }
    }

    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var result: View? = viewCache?.get(resId)

        if (result == null) {
            result = findViewById(resId)
            result?.let { viewCache?.put(resId, it) }
        }

        return result
    }


}
