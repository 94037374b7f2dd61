/*
 * Shows the result of a successful real-name certification from an ApplyResultResponse passed in
 * the arguments, then sends the user on to that response's button URL. newInstance stores the
 * response under "param_cert_result" and onCreate reads it back. initContentView then fills the
 * state title, quota, expiry tip, notices and button, and starts a three-second countdown. Either
 * a button tap or the countdown finishing calls jumpToButtonUrl, which routes and closes the host
 * activity.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.common.utils.Formatter2
import cn.prilafen.android.lib.base.fragment.BaseFragment
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.model.response.ApplyResultResponse
import cn.prilafen.android.loan.haier.util.EventTracker

/**
 * 实名认证成功页
 */
class CertSuccessFragment : BaseFragment() {

    /**
     * Ticks once per second over 3000 ms; each tick redraws the countdown text, and the finish
     * does the same jump as the button.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 2999 ms remaining shows as 2.
            val second = (millisUntilFinished.toInt()) / 1000
            showCountDown(second)
        }

        override fun onFinish() {
            jumpToButtonUrl()
        }
    }

    /**
     * Stays null when the fragment has no arguments; initContentView then leaves the views
     * unfilled and never starts the timer.
     */
    private var resultResponse: ApplyResultResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            resultResponse = getParcelable("param_cert_result")
        }
    }

    override fun getContentLayout(): Int = R.layout.haier_fragment_cert_success

    override fun initContentView() {
        super.initContentView()
        resultResponse?.apply {
            val tvAmount = mRootLayout.findViewById<TextView>(R.id.tv_state_desc)!!
            tvAmount.text = details?.title
            mRootLayout.findViewById<TextView>(R.id.tv_amount)!!.setTypeface(DensityUtils.getNumberTypeface())
            // Commas are removed before formatting, so a quota of "12,000.00" reaches formatAmount
            // as "12000.00".
            mRootLayout.findViewById<TextView>(R.id.tv_amount)!!.text = getString(R.string.haier_rmb_arg, Formatter2.formatAmount(details?.availableQuota?.replace(",", "")))

            mRootLayout.findViewById<TextView>(R.id.tv_loan_tips)!!.text = Html.fromHtml(getString(R.string.haier_loan_tips, details?.expiryDate))

            val desc = StringBuilder()
            // The notice title comes first, then each notice on its own line; a null notice list
            // joins as an empty string.
            desc.append(details?.noticeInfo?.title).append("\n")
                    .append(TextUtils.join("\n", details?.noticeInfo?.notices ?: emptyList<String>()))

            mRootLayout.findViewById<TextView>(R.id.tv_tips)!!.text = desc

            mRootLayout.findViewById<TextView>(R.id.tv_go_to_loan)!!.text = details?.buttonInfo?.text
            mRootLayout.findViewById<TextView>(R.id.tv_go_to_loan)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // ClickGuard filters rapid repeat taps, so one press routes once.
                    if (!ClickGuard.isFastClick(v)) {
                        // 点击记录日志
                        EventTracker.trackEvent("", "")
                        jumpToButtonUrl()
                    }
                }
            })
            countDownTimer.start()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops later ticks from writing to views that no longer exist.
        countDownTimer.cancel()
    }

    private fun jumpToButtonUrl() {
        // Cancelling first keeps the timer from routing a second time after a button tap.
        countDownTimer.cancel()
        UrlRouter.route(context, resultResponse?.details?.buttonInfo?.url)
        activity?.finish()
    }

    private fun showCountDown(sec: Int) {
        mRootLayout.findViewById<TextView>(R.id.tv_count_down)!!.text = Html.fromHtml(getString(R.string.haier_cert_success_countdown, sec))
    }

    companion object {
        @JvmStatic
        fun newInstance(result: ApplyResultResponse?): CertSuccessFragment {
            val fragment = CertSuccessFragment()
            val args = Bundle()
            args.putParcelable("param_cert_result", result)
            fragment.arguments = args
            return fragment
        }
    }
}
