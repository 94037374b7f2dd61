/*
 * Runs the screen where the user types an SMS verification code for the phone number passed in the
 * launching intent. initData reads the extras and starts a resend countdown, and completing the
 * input view sends the code to the presenter. The presenter reports back through showError, which
 * clears the input and shows the message, or onVerifySuccess, which stops the countdown,
 * navigates, returns RESULT_OK and finishes. The countdown is shared by initData, the resend
 * handler and onDestroy.
 */
package cn.prilafen.android.financialmarketlib.view.activity.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import cn.prilafen.android.financialmarketlib.AppResources
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity
import cn.prilafen.android.financialmarketlib.common.util.KeyboardUtils
import cn.prilafen.android.financialmarketlib.common.util.PhoneUtils
import cn.prilafen.android.financialmarketlib.common.BasePresenter2
import cn.prilafen.android.financialmarketlib.contract.VerifyCodeContract
import cn.prilafen.android.financialmarketlib.presenter.VerifyCodePresenterImpl
import cn.prilafen.android.financialmarketlib.module.WebNavigator
import cn.prilafen.android.financialmarketlib.model.LoginRepository
import cn.prilafen.android.financialmarketlib.net.ApiCallback

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import kotlinx.android.synthetic.main.activity_fm_verify_code.*

@NBSInstrumented
class FmVerifyCodeActivity : FmBaseActivity(), VerifyCodeContract.VerifyCodeView {

    // Read from the "type" extra. It picks which presenter call verifies the code.
    private var verifyType: Int = 0


    private var phoneNum: String? = null
    private var loginAfterUrl: String? = null
    private var loginBackHome: Boolean = false
    // Must stay declared above the init block, because Kotlin runs initializers in source order
    // and the timer would otherwise be built from 0.
    private var countdownSeconds = 60
    val countDownTimer: ResendCountDownTimer

    // Each tick disables the resend label and shows the seconds left. onFinish re-enables it, so a
    // resend can only be requested after a full countdown.
    inner class ResendCountDownTimer(millisInFuture:Long,countDownInterval:Long):CountDownTimer(millisInFuture,countDownInterval){

        override fun onFinish() {
            tvResendSmsCode.isEnabled = true
            tvResendSmsCode.text = "重新发送验证码"
            tvResendSmsCode.setTextColor(resources.getColor(AppResources.Color2.fm_colorPrimaryDark))
        }

        override fun onTick(millisUntilFinished: Long) {

            tvResendSmsCode.isEnabled = false
            // Integer division truncates, so 59,500 ms left shows as 59.
            val remain = millisUntilFinished / 1000

            tvResendSmsCode.text = Html.fromHtml("重新发送验证码<font color='#248aef'>$remain</font>秒")

            tvResendSmsCode.setTextColor(resources.getColor(AppResources.Color2.fm_black_gray))
        }
    }

    override fun getContentLayout(): Int {
        return AppResources.Layout.activity_fm_verify_code
    }

    override fun createPresenter(): VerifyCodeContract.VerifyCodePresenter {
        return VerifyCodePresenterImpl(this)
    }

    init {
        // 60 seconds, ticking every 1000 ms.
        countDownTimer = ResendCountDownTimer(countdownSeconds*1000L,1000L)
    }

    override fun initViews() {
        setPageTitle("输入验证码")
        tvError.visibility = View.GONE
        // Resending shows a loading state. The countdown restarts only when the send succeeds, and
        // an error just shows a toast and leaves the label enabled.
        tvResendSmsCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                showLoading("")
                LoginRepository.sendLoginSmsCode(phoneNum, object : ApiCallback<Any>() {
                    override fun onSuccess(data: Any?) {
                        // INVISIBLE hides the old error but keeps its layout space, unlike the
                        // GONE set at start.
                        tvError.visibility = View.INVISIBLE
                        hideLoading()
                        countDownTimer.start()
                    }

                    override fun onError(code: String, errMsg: String) {
                        hideLoading()
                        showToast(errMsg)
                    }
                })
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // Any edit hides the error left by a failed attempt.
        input.setOnInputChangedListener {
            tvError.visibility = View.INVISIBLE
        }
        input.setOnVerificationCompletedListener {
            // type 2 is submitted through the presenter's second verification call
            if (verifyType == 2) {
                (mPresenter as VerifyCodeContract.VerifyCodePresenter).confirmPhoneWithCode(phoneNum!!, it)
            } else {
                (mPresenter as VerifyCodeContract.VerifyCodePresenter).loginWithCode(phoneNum!!, it)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideKeyboard(activity)
    }

    // Needs the "phoneNum" extra: the !! throws if it is missing. The number is shown masked, and
    // the timer starts here because a code is taken to be already sent when the screen opens.
    override fun initData() {
        verifyType = intent.getIntExtra("type", 0)
        phoneNum = intent.getStringExtra("phoneNum")
        val secretPhone = PhoneUtils.mask(phoneNum!!)
        tvMsg.text = Html.fromHtml("我们已向 <font color='#222222'>$secretPhone</font> 发送验证码短信<br/>请输入")
        loginAfterUrl = intent.getStringExtra("login_after_url")
        loginBackHome = intent.getBooleanExtra("login_back_home", false)
        countDownTimer.start()

        // The keyboard request is posted on the input view with a delay, so it runs after this
        // setup has returned.
        input.postDelayed({
            KeyboardUtils.showKeyboard(input)
        }, 300)
    }

    // Cancelling stops later ticks from updating views of a destroyed activity.
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
    }

    // Clears whatever code was typed, so the user re-enters it from scratch.
    override fun showError(err_msg: String) {
        input.clearPwd()
        tvError.text = err_msg
        tvError.visibility = View.VISIBLE
    }

    override fun onVerifySuccess() {
        countDownTimer.cancel()
        navigateAfterVerify()
    }

    // A non-empty loginAfterUrl wins and is opened with the intent's "bundle" extra. The home page
    // opens only when there is no URL and login_back_home is set. Either way, RESULT_OK is
    // returned with the launching intent.
    private fun navigateAfterVerify() {
        if(!TextUtils.isEmpty(loginAfterUrl)) {
            WebNavigator.open(this, loginAfterUrl, intent.getBundleExtra("bundle"))
        } else if (loginBackHome) {
            WebNavigator.open(getContext(), "bj://hybird/page/loanMarket/main")
        }

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Whatever screen this activity started, its outcome is passed straight back: RESULT_OK if it
    // returned OK, otherwise RESULT_CANCELED. This screen finishes in both cases.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    // Tracing starts before super.onCreate and ends after it, so the base class's creation work
    // falls inside the trace.
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
