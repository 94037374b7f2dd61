/*
 * Shows a non-cancelable SMS code dialog for the phone number passed in arguments, with a
 * 60-second countdown that hides the get-code button until it expires. The countdown starts from a
 * posted runnable, reports whole seconds through updateCountdown, and is cancelled when the view
 * is destroyed. A hint is shown while the input holds only blank characters. Tapping get-code
 * calls requestSmsCode. Confirm passes the entered code to submitSmsCode only when it has at least
 * four characters.
 */
package cn.prilafen.android.common.finance.ui.dialog

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.prilafen.android.common.finance.R
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.ui.dialog.BaseDialogFragment

class ChannelSignDialog : BaseDialogFragment() {
    private var channel: String? = null
    private var signNo: String? = null
    private var phone: String? = null

    private lateinit var mTvHint: TextView
    private lateinit var mTvGetSms: TextView
    private lateinit var mTvCounter: TextView
    private lateinit var mEtSms: EditText

    /**
     * 定义倒计时启动与停止
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            updateCountdown(millisUntilFinished.toInt() / 1000)
        }

        override fun onFinish() {
            updateCountdown(-1)
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.finance_common_dialog_channel_sign
    }

    override fun isWidthMatchScreen(): Boolean {
        return false
    }

    override fun isAtBottom(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or keys leave these fields null.
        channel = arguments?.getString("param_channel")
        signNo = arguments?.getString("param_sign_no")
        phone = arguments?.getString("param_phone")
    }

    override fun initContentView() {
        super.initContentView()
        // Back press can't dismiss the dialog; the close icon dismisses it explicitly.
        setCancelable(false)
        mRootLayout.findViewById<View>(R.id.iv_close)!!.setOnClickListener { dismiss() }
        mRootLayout.findViewById<TextView>(R.id.tv_sms_desc)!!.text = getString(R.string.finance_common_send_sms_code, phone)
        mTvHint = mRootLayout.findViewById(R.id.tv_hint)!!
        mEtSms = mRootLayout.findViewById(R.id.tv_sms)!!
        // letterSpacing needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mEtSms.letterSpacing = 0.3f
        }
        // Cursor stays hidden until non-blank text is entered, in step with the hint's visibility.
        mEtSms.isCursorVisible = false
        mEtSms.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Trims characters at or below space from both ends: i moves past leading blanks,
                // then bool flips and j moves back past trailing ones. For " 12 " this leaves
                // "12", so the hint hides. For "   ", i passes j, the result is empty and the hint
                // shows again.
                if (!TextUtils.isEmpty(s)) {
                    var str: String? = s.toString()
                    var i = 0
                    var j = str!!.length - 1
                    var bool = false
                    while (i <= j) {
                        val char = str[if (!bool) i else j]
                        val isBlank = char.compareTo(' ') <= 0
                        if (!bool) {
                            if (!isBlank) bool = true else i++
                        } else {
                            if (!isBlank) break else j--
                        }
                    }
                    str = str.subSequence(i, j + 1).toString()
                    if (!TextUtils.isEmpty(str)) {
                        mTvHint.visibility = (View.GONE)
                        mEtSms.isCursorVisible = true
                        return
                    }
                }
                mTvHint.visibility = (View.VISIBLE)
                mEtSms.isCursorVisible = false
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        mTvCounter = mRootLayout.findViewById(R.id.tv_time_counter)!!
        mTvGetSms = mRootLayout.findViewById(R.id.tv_get_sms)!!
        mTvGetSms.setOnClickListener { requestSmsCode() }
        mRootLayout.findViewById<View>(R.id.tv_confirm)!!.setOnClickListener {
            // Empty input and input shorter than four characters get the same toast. The raw text
            // is checked, so blank characters count toward the length.
            if (TextUtils.isEmpty(mEtSms.text.toString())) {
                ToastUtils.show(context, "请输入正确的验证码")
            } else if (mEtSms.text.toString().length < 4) {
                ToastUtils.show(context, "请输入正确的验证码")
            } else {
                submitSmsCode(mEtSms.text.toString())
            }
        }
        // Posted so the timer starts after the current UI work finishes; the first tick then
        // replaces the get-code button with the counter.
        mEtSms.post { countDownTimer.start() }
    }

    private fun requestSmsCode() {

    }

    private fun submitSmsCode(code: String) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops ticks that would otherwise update views after they are destroyed.
        countDownTimer.cancel()
    }

    /**
     * 更新倒计时
     *
     * @param seconds 倒计时剩余的秒数
     */
    fun updateCountdown(seconds: Int) {
        // Zero and above shows the counter with the seconds formatted into an HTML string. Any
        // negative value, as sent by onFinish, restores the get-code button.
        if (seconds >= 0) {
            mTvGetSms.visibility = (View.GONE)
            mTvCounter.visibility = (View.VISIBLE)
            mTvCounter.text = Html.fromHtml(getString(R.string.finance_common_sms_counter, seconds))
        } else { // 结束倒计时
            mTvGetSms.visibility = (View.VISIBLE)
            mTvCounter.visibility = (View.GONE)
        }
    }

    companion object
}
