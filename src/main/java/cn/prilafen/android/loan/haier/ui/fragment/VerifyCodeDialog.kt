/*
 * Shows a dialog that cannot be cancelled, where the user confirms a loan application with an SMS
 * code. It displays the amount, the term count and a masked phone number, sends a code on its own
 * once set up, and submits the code the user types for checking. Arguments travel through the
 * fragment Bundle set in show and are read back in onCreate. sendVerifyCode stores the
 * LoanVerifyCodeResponse, and its applSeq goes into the check request, so a check made before any
 * successful send carries a null applSeq. Network callbacks change the UI only while the activity
 * and fragment are still valid, and a 60-second CountDownTimer hides the resend link while it
 * runs.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.prilafen.android.common.finance.log.FragmentStateUtils
import cn.prilafen.android.common.finance.ui.dialog.FcbBaseDialog
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.common.utils.Formatter2
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.utils.BaseUtils
import cn.prilafen.android.loan.haier.HaierResources
import cn.prilafen.android.loan.haier.model.LoanModel
import cn.prilafen.android.loan.haier.model.bean.LoanPlanItem
import cn.prilafen.android.loan.haier.model.bean.Usage
import cn.prilafen.android.loan.haier.model.request.LoanVerifyCodeCheckRequest
import cn.prilafen.android.loan.haier.model.request.LoanVerifyCodeRequest
import cn.prilafen.android.loan.haier.model.response.LoanVerifyCodeCheckResponse
import cn.prilafen.android.loan.haier.model.response.LoanVerifyCodeResponse
import cn.prilafen.android.loan.haier.util.EventTracker

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

/**
 *  短信验证码
 */
class VerifyCodeDialog : FcbBaseDialog() {
    companion object {
        private val KEY_BANK_CARD_ID = "param_bank_card_id"
        private val KEY_LOAN_AMOUNT = "param_loan_amount"
        private val KEY_LOAN_PLAN = "param_loan_plan"
        private val KEY_PURPOSE = "param_purpose"

        /**
         * Loan data goes into the argument Bundle, but the listener is set directly on the
         * instance. A fragment recreated from its arguments therefore has a null listener.
         * commitAllowingStateLoss lets the add go ahead even after the activity state has been
         * saved.
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager,
                 bankCardId: Int,
                 loanAmount: String?,
                 loanPlan: LoanPlanItem?,
                 purpose: Usage?,
                 listener: VerifyCodeListener?) {
            val dialog = VerifyCodeDialog()
            dialog.setVerifyCodeListener(listener)
            val bundle = Bundle()
            bundle.putInt(KEY_BANK_CARD_ID, bankCardId)
            bundle.putString(KEY_LOAN_AMOUNT, loanAmount)
            bundle.putParcelable(KEY_LOAN_PLAN, loanPlan)
            bundle.putParcelable(KEY_PURPOSE, purpose)
            dialog.arguments = bundle
            fragmentManager.beginTransaction().add(dialog, "VerifyCodeDialog").commitAllowingStateLoss()

        }
    }

    /**
     * Filled from arguments in onCreate.
     */
    private var bankCardId: Int? = null
    private var loanAmount: String? = null
    private var loanPlan: LoanPlanItem? = null
    private var usage: Usage? = null

    /**
     * Holds the result of the latest successful send; its applSeq links the check request to that
     * send.
     */
    private var verifyCodeResponse: LoanVerifyCodeResponse? = null
    private var listener: VerifyCodeListener? = null

    fun setVerifyCodeListener(listener: VerifyCodeListener?) {
        this.listener = listener
    }

    override fun isBottomAligned(): Boolean {
        return false
    }

    override fun isFullWidth(): Boolean {
        return false
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 for a missing key, so bankCardId is null only when arguments itself is
        // null.
        bankCardId = arguments?.getInt(KEY_BANK_CARD_ID)
        loanAmount = arguments?.getString(KEY_LOAN_AMOUNT)
        usage = arguments?.getParcelable(KEY_PURPOSE)
        loanPlan = arguments?.getParcelable(KEY_LOAN_PLAN)

        EventTracker.trackPage("","")
    }

    override fun getLayoutId(): Int {
        return HaierResources.Layout.haier_dialog_verify_code
    }

    /**
     * Sets up the static texts, then the close, resend, input and confirm handlers. Confirm starts
     * disabled, and the first send is posted to the view's queue so it runs after initViews
     * returns.
     */
    override fun initViews() {
        super.initViews()
        // Cancelling is turned off on both the fragment and its Dialog, as the overrides above
        // also do, so the back key and outside taps do not close it.
        setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        contentView.findViewById<TextView>(HaierResources.Id.tv_loan_amount)!!.text = Formatter2.formatAmount(loanAmount)
        contentView.findViewById<TextView>(HaierResources.Id.tv_tenor_num)!!.text = getString(HaierResources.StringRes2.haier_loan_term_arg, loanPlan?.stagedNum)
        // fromHtml renders the markup in the string resource around the masked number.
        contentView.findViewById<TextView>(HaierResources.Id.tv_phone)!!.text =
                Html.fromHtml(getString(HaierResources.StringRes2.haier_label_sms, maskPhone(LoginFacade.getPhone())))

        // Close only dismisses; the listener gets no callback.
        contentView.findViewById<ImageView>(HaierResources.Id.iv_close)!!.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                NBSActionInstrumentation.onClickEventEnter(p0, this)
                EventTracker.trackEvent("","")
                dismiss()
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        contentView.findViewById<TextView>(HaierResources.Id.tv_send_verify_code)!!.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                NBSActionInstrumentation.onClickEventEnter(p0, this)
                EventTracker.trackEvent("","")
                sendVerifyCode()
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        contentView.findViewById<EditText>(HaierResources.Id.et_verify_code)!!.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Spaces are stripped before counting, so "123 456" becomes "123456", which has 6
                // characters and enables confirm. checkEnteredCode applies the same rule again.
                val content = s.toString().replace(" ", "")
                setConfirmEnabled(!TextUtils.isEmpty(content) && content.length >= 6)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        contentView.findViewById<TextView>(HaierResources.Id.tv_confirm)!!.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                NBSActionInstrumentation.onClickEventEnter(p0, this)
                EventTracker.trackEvent("","")
                checkEnteredCode()
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        setConfirmEnabled(false)
        contentView.post(object : Runnable {
            override fun run() {
                sendVerifyCode()
            }
        })
    }

    private fun sendVerifyCode() {
        showProgress()

        LoanModel.sendLoanVerifyCode(LoanVerifyCodeRequest().apply {
            // A missing card id is sent as 0. The remaining plan fields are copied as they are and
            // become null when there is no plan.
            cardId = bankCardId ?: 0
            this.loanAmount = this@VerifyCodeDialog.loanAmount
            purpose = usage?.value
            applyTnrTyp = loanPlan?.applyTnrTyp
            typSeq = loanPlan?.typSeq
            typCde = loanPlan?.typCde
            typDesc = loanPlan?.typDesc
            docChannel = loanPlan?.docChannel
            loanFreq = loanPlan?.loanFreq
            mtdTypeCde = loanPlan?.mtdTypeCde
            period = loanPlan?.stagedNum.toString()
        }, object : NetCallback<LoanVerifyCodeResponse>() {
            override fun onSuccess(data: LoanVerifyCodeResponse?, isCache: Boolean) {
                handleVerifyCodeResponse(data, isCache)
            }

            // On failure the resend link is shown again so the user can retry, and the server
            // message is shown as a toast.
            override fun onError(error: NetError?) {
                if (!BaseUtils.isActivityDestroyed(activity) && !FragmentStateUtils.isFragmentInvalid(this@VerifyCodeDialog)) {
                    hideProgress()
                    resetSendButton()
                    ToastUtils.show(error?.getErrorMsg())
                }
            }
        })
    }

    private fun handleVerifyCodeResponse(data: LoanVerifyCodeResponse?, isCache: Boolean) {
        // The response is stored even if the dialog is already gone; only the UI work below is
        // skipped.
        verifyCodeResponse = data
        if (!BaseUtils.isActivityDestroyed(activity) && !FragmentStateUtils.isFragmentInvalid(this@VerifyCodeDialog)) {
            hideProgress()
            startCountdown()
        }
    }

    private fun checkVerifyCode(verifyCode: String) {
        showProgress()

        // The code is sent together with the applSeq of the stored send response.
        LoanModel.checkLoanVerifyCode(LoanVerifyCodeCheckRequest(verifyCode,verifyCodeResponse?.applSeq),object : NetCallback<LoanVerifyCodeCheckResponse>(){
            override fun onSuccess(data: LoanVerifyCodeCheckResponse?, isCache: Boolean) {
                handleCheckResponse(data,isCache)
            }

            override fun onError(error: NetError?) {
                if (!BaseUtils.isActivityDestroyed(activity) && !FragmentStateUtils.isFragmentInvalid(this@VerifyCodeDialog)) {
                    hideProgress()
                    // When a listener exists, it handles the failure and no toast is shown.
                    if (listener != null) {
                        listener?.onVerifyCodeFailed(this@VerifyCodeDialog, error)
                    } else {
                        ToastUtils.show(error?.getErrorMsg())
                    }
                }
            }
        })
    }

    private fun handleCheckResponse(data: LoanVerifyCodeCheckResponse?, isCache: Boolean) {
        if (!BaseUtils.isActivityDestroyed(activity) && !FragmentStateUtils.isFragmentInvalid(this@VerifyCodeDialog)) {
            hideProgress()
            // Only result == 1 counts as success. A null body or any other value shows the
            // server's toastInfo and leaves the dialog open for another try. On success, a
            // listener, if set, decides whether to dismiss; without one the dialog closes itself.
            if (data != null && data.result == 1) {
                if (listener != null) {
                    listener?.onVerifyCodeSucceeded(this@VerifyCodeDialog, verifyCodeResponse)
                } else {
                    dismiss()
                }
            } else {
                ToastUtils.show(data?.toastInfo)
            }
        }
    }

    private fun updateCountdownText(seconds: Int) {
        contentView.findViewById<TextView>(HaierResources.Id.tv_verify_code_left)!!.text =
                Html.fromHtml(getString(HaierResources.StringRes2.haier_label_sms_count, seconds))
    }

    /**
     * Replaces the resend link with the countdown label before the timer starts updating that
     * label.
     */
    private fun startCountdown() {
        contentView.findViewById<TextView>(HaierResources.Id.tv_verify_code_left)!!.visibility = View.VISIBLE
        contentView.findViewById<TextView>(HaierResources.Id.tv_send_verify_code)!!.visibility = View.GONE
        countDownTimer.start()
    }

    private fun resetSendButton() {
        contentView.findViewById<TextView>(HaierResources.Id.tv_verify_code_left)!!.visibility = View.GONE
        contentView.findViewById<TextView>(HaierResources.Id.tv_send_verify_code)!!.visibility = View.VISIBLE
    }

    /**
     * Runs for 60,000 ms with ticks every 1,000 ms. onTick shows whole seconds by integer
     * division, so 59,980 ms shows 59. onFinish brings back the resend link. A later start begins
     * again from the full 60 seconds.
     */
    private val countDownTimer = object : CountDownTimer((1 * 60 * 1000).toLong(), 1000) {
        override fun onTick(millisUntilFinished: Long) {
            updateCountdownText(millisUntilFinished.toInt() / 1000)
        }

        override fun onFinish() {
            resetSendButton()
        }
    }

    private fun setConfirmEnabled(enabled: Boolean) {
        contentView.findViewById<TextView>(HaierResources.Id.tv_confirm)!!.isEnabled = enabled
        // The background drawable changes with the enabled state, so a disabled button also looks
        // disabled.
        contentView.findViewById<TextView>(HaierResources.Id.tv_confirm)!!.background =
                ContextCompat.getDrawable(contentView.context,
                        if (enabled) HaierResources.Drawable2.haier_bg_home_button else HaierResources.Drawable2.haier_bg_home_button_default)
    }

    private fun checkEnteredCode() {
        val verifyCode = contentView.findViewById<EditText>(HaierResources.Id.et_verify_code)!!.text.toString().replace(" ", "")
        // Same rule as the text watcher: at least 6 characters after spaces are removed; anything
        // shorter shows a toast and sends no request.
        if (!TextUtils.isEmpty(verifyCode) && verifyCode?.length ?: 0 >= 6) {
            checkVerifyCode(verifyCode = verifyCode)
        } else {
            ToastUtils.show("")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops the timer so that later ticks or the finish call do not look up views on the
        // destroyed content view.
        countDownTimer.cancel()
        EventTracker.leavePage("")
    }


    private fun showProgress() {
        // Progress is shown only through a host that is a BaseActivity and has not been destroyed;
        // any other host shows nothing.
        if (!BaseUtils.isActivityDestroyed(activity) && activity is BaseActivity) {
            (activity as BaseActivity).showProgressDialog()
        }
    }

    private fun hideProgress() {
        if (!BaseUtils.isActivityDestroyed(activity) && activity is BaseActivity) {
            (activity as BaseActivity).dismissProgressDialog()
        }
    }

    // 11位手机号只保留前3位和后3位
    private fun maskPhone(phone: String): String {
        // For example "abcdefghijk" becomes "abc*****ijk", still 11 characters; an empty value or
        // any other length is returned unchanged.
        return if (TextUtils.isEmpty(phone) || phone.length != 11) phone else phone.subSequence(0, 3).toString() + "*****" + phone.substring(phone.length - 3)
    }

    /**
     * Neither callback dismisses the dialog, so the implementer receives the dialog and must call
     * dismiss itself if the dialog should close.
     */
    interface VerifyCodeListener {
        fun onVerifyCodeSucceeded(dialog: VerifyCodeDialog, response: LoanVerifyCodeResponse?)
        fun onVerifyCodeFailed(dialog: VerifyCodeDialog, error: NetError?)
    }

}
