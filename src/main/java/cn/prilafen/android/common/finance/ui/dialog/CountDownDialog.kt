/*
 * Shows a non-cancelable message dialog that counts down a set number of seconds, then notifies a
 * listener and dismisses itself. onCreate reads the duration, texts and optional colors from
 * arguments. initContentView applies them and builds the timer, which starts when the root
 * layout's posted runnable runs. Each tick rewrites the description with the seconds left, and
 * onDestroyView cancels the timer if it was created.
 */
package cn.prilafen.android.common.finance.ui.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.widget.TextView
import cn.prilafen.android.common.finance.R
import cn.prilafen.android.lib.base.ui.dialog.BaseDialogFragment

/**
 * @Description: 倒计时dialog
 */
class CountDownDialog : BaseDialogFragment() {
    override fun getContentLayout(): Int {
        return R.layout.finance_common_dialog_countdown
    }

    override fun isWidthMatchScreen(): Boolean {
        return false
    }

    override fun isAtBottom(): Boolean {
        return false
    }

    /**
     * The default of 3 seconds is kept only when there are no arguments.
     */
    private var duration = 3
    private var message: String? = null
    private var messageTextColor: Int? = null
    private var messageBackgroundColor: Int? = null
    private var countdownDesc: String? = null
    private var countdownDescTextColor: Int? = null
    private var countdownDescBackgroundColor: Int? = null


    /**
     * 倒计时完成监听
     */
    interface CountdownListener {
        fun onCountdownFinished()
    }

    private lateinit var mCountDownTimer: CountDownTimer

    private var listener: CountdownListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With arguments but no duration key, getInt returns 0, which the next line raises to 1
        // second; -5 likewise becomes 1.
        duration = if (arguments == null) 3 else arguments!!.getInt("param_duration")
        duration = if (duration < 1) 1 else duration // 最小1s

        message = if (arguments == null) null else arguments!!.getString("param_msg")
        // getInt yields 0 for a missing key, so when arguments exist these colors are 0 rather
        // than null, and the view code below skips them.
        messageTextColor = if (arguments == null) null else arguments!!.getInt("param_msg_text_color")
        messageBackgroundColor = if (arguments == null) null else arguments!!.getInt("param_msg_background_color")
        countdownDesc = if (arguments == null) null else arguments!!.getString("param_countdown_desc")
        countdownDescTextColor = if (arguments == null) null else arguments!!.getInt("param_countdown_desc_text_color")
        countdownDescBackgroundColor = if (arguments == null) null else arguments!!.getInt("param_countdown_desc_background_color")
    }

    override fun initContentView() {
        super.initContentView()
        setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        val textView = mRootLayout.findViewById<TextView>(R.id.tv_delay_msg)!!
        textView.text = message
        // 颜色值0表示未设置
        if (messageTextColor != null && messageTextColor!! != 0) {
            textView.setTextColor(messageTextColor!!)
        }
        if (messageBackgroundColor != null && messageBackgroundColor!! != 0) {
            textView.setBackgroundColor(messageBackgroundColor!!)
        }
        // 设置描述语
        val textDescView = mRootLayout.findViewById<TextView>(R.id.tv_delay_desc)!!
        // The initial text shows the full duration before the first tick arrives.
        textDescView.text = Html.fromHtml(getString(R.string.finance_common_countdown_text, duration, countdownDesc))
        if (countdownDescTextColor != null && countdownDescTextColor!! != 0) {
            textDescView.setTextColor(countdownDescTextColor!!)
        }
        if (countdownDescBackgroundColor != null && countdownDescBackgroundColor!! != 0) {
            textDescView.setBackgroundColor(countdownDescBackgroundColor!!)
        }
        // Runs for duration seconds with one-second ticks; millisUntilFinished / 1000 truncates,
        // so a tick at 2,400 ms shows 2.
        mCountDownTimer = object : CountDownTimer((duration * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val textDescView = mRootLayout.findViewById<TextView>(R.id.tv_delay_desc)!!
                textDescView.text = Html.fromHtml(getString(R.string.finance_common_countdown_text, millisUntilFinished / 1000, countdownDesc))
            }

            // Forces the display to 0, then calls the listener before dismissing, so the listener
            // runs while the dialog is still showing.
            override fun onFinish() {
                val textDescView = mRootLayout.findViewById<TextView>(R.id.tv_delay_desc)!!
                textDescView.text = Html.fromHtml(getString(R.string.finance_common_countdown_text, 0, countdownDesc))
                listener?.onCountdownFinished()
                dismiss()
            }
        }
        mRootLayout.post { mCountDownTimer.start() }
    }

    override fun onDestroyView() {
        // The timer is created only in initContentView, so this check avoids an
        // UninitializedPropertyAccessException when that method hasn't run.
        if (::mCountDownTimer.isInitialized) {
            mCountDownTimer.cancel()
        }
        super.onDestroyView()
    }

    companion object
}
